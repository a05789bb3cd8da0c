/*
 * Extends a periodic report with a list of email target strings. The copying constructor installs
 * an empty target list, which getTargets and addTarget then read and append to.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;

import java.util.List;

public class NbPeriodicReportEmail extends NbPeriodicReport {
	
	private static final String FIELD_TARGETS = "targets";

	public NbPeriodicReportEmail(NbPeriodicReport report) {
		super(report);
		// Any targets carried over from the copied report are replaced with an empty list, so
		// targets must be added after construction.
		getStruct().put(FIELD_TARGETS, new StringListType());
	}
	
	protected NbPeriodicReportEmail() {
	}
	
	public List<StringType> getTargets() {
		return ((StringListType)getStruct().get(FIELD_TARGETS)).getList();
	}
	
	/**
	 * Appends to the list installed by the copying constructor; each call adds a new entry, so
	 * duplicates are kept.
	 */
	public void addTarget(String target) {
		StringListType list = (StringListType)getStruct().get(FIELD_TARGETS);
		list.add(new StringType(target));
	}
}
