/*
 * A list of VaridType elements tagged varid-list in XML, with varid as the element type name.
 */
package com.calvator.parser.datatype;

public class VaridListType extends ListType<VaridType> {

	public VaridListType() {
		super();
	}

	@Override
	protected String getXmlTag() {
		return "varid-list-val";
	}

	@Override
	public String getType() {
		return "varid-list";
	}

	@Override
	public String getTypeOfElement() {
		return "varid";
	}
	
}
