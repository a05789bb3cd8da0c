/*
 * A list of NlsStringType elements, tagged nls-string-list in XML and in its type name, with
 * nls-string as the element type.
 */
package com.calvator.parser.datatype;

public class NlsStringListType extends ListType<NlsStringType> {

	public NlsStringListType() {
		super();
	}

	@Override
	public String getStringValue(int index) {
		// A null element yields null instead of throwing.
		NlsStringType str = get(index);
		if (str != null)
			return str.getStringValue();
		return null;
	}

	@Override
	protected String getXmlTag() {
		return "nls-string-list-val";
	}

	@Override
	public String getType() {
		return "nls-string-list";
	}

	@Override
	public String getTypeOfElement() {
		return "nls-string";
	}

}
