/*
 * A list of StringType elements tagged string-list, which can also be flattened into a plain
 * collection of its strings.
 */
package com.calvator.parser.datatype;

import java.util.ArrayList;
import java.util.Collection;

public class StringListType extends ListType<StringType> {

	public StringListType() {
		super();
	}
	
	public StringListType(int size) {
		super(size);
	}

	@Override
	protected String getXmlTag() {
		return "string-list-val";
	}

	@Override
	public String getType() {
		return "string-list";
	}

	@Override
	public String getTypeOfElement() {
		return "string";
	}
	
	public Collection<String> toStringCollection() {
		// Presizes the result to the list size and keeps element order. A null element would throw
		// NullPointerException.
		Collection<String> rc = new ArrayList<String>(size());
		for (StringType value : this) {
			rc.add(value.getStringValue());
		}
		return rc;
	}

}
