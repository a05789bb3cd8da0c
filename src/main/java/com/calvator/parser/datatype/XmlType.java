/*
 * Holds an XML fragment as raw text: the string value is that text unchanged, and toXml() puts it
 * between xml-val tags without escaping it.
 */
package com.calvator.parser.datatype;

import java.util.Objects;

/**
 * A value that is itself an XML document, held as its raw XML text.
 */
public class XmlType extends AbstractDataType {

	private String value;

	public XmlType() {
		this(null);
	}

	public XmlType(String xml) {
		this.value = xml;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String getStringValue() {
		return value;
	}

	@Override
	public void setStringValue(String str) {
		value = str;
	}

	@Override
	public String toXml() {
		// Null and empty text both give <xml-val/>, so the two cannot be told apart in the XML
		// form.
		if (value != null && value.length() > 0) {
			return "<xml-val>" + value + "</xml-val>";
		}
		else {
			return "<xml-val/>";
		}
	}

	@Override
	public String getType() {
		return "xml";
	}

	@Override
	public boolean equals(Object obj) {
		// Only an object of exactly the same class can be equal; two null values count as equal.
		if (obj != null && obj.getClass().equals(getClass())) {
			return Objects.equals(getValue(), ((XmlType) obj).getValue());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

}
