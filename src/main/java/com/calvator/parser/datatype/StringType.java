package com.calvator.parser.datatype;

import com.obmenix.isxc.util.XmlUtils;

import java.util.Objects;

public class StringType extends AbstractDataType {

	private String value;

	public StringType() {
		// The default value is the empty string, not null.
		this("");
	}

	public StringType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String val) {
		this.value = val;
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
		// Null and empty both write the empty element, so the two cannot be told apart in the XML.
		if (value != null && value.length() > 0) {
			return "<string-val>" + XmlUtils.toCdata(value) + "</string-val>";
		}
		else {
			return "<string-val/>";
		}
	}

	@Override
	public String getType() {
		return "string";
	}

	@Override
	public boolean equals(Object obj) {
		// Classes must match exactly, so a subclass instance never equals a StringType.
		if (obj != null && obj.getClass().equals(getClass())) {
			StringType other = (StringType) obj;
			return Objects.equals(getValue(), other.getValue());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

}
