/*
 * A list of UtcMsecType elements tagged utc-msec-list in XML, with utc-msec as the element type
 * name.
 */
package com.calvator.parser.datatype;

public class UtcMsecListType extends ListType<UtcMsecType> {

	public UtcMsecListType() {
		super();
	}

	@Override
	protected String getXmlTag() {
		return "utc-msec-list-val";
	}

	@Override
	public String getType() {
		return "utc-msec-list";
	}

	@Override
	public String getTypeOfElement() {
		return "utc-msec";
	}
	
}
