/*
 * A list of StructType elements tagged struct-list in XML, with struct as the element type name.
 * The int constructor hands its size argument to ListType.
 */
package com.calvator.parser.datatype;

public class StructListType extends ListType<StructType> {

	public StructListType() {
		super();
	}
	
	public StructListType(int size) {
		super(size);
	}

	@Override
	protected String getXmlTag() {
		return "struct-list-val";
	}

	@Override
	public String getType() {
		return "struct-list";
	}

	@Override
	public String getTypeOfElement() {
		return "struct";
	}

}
