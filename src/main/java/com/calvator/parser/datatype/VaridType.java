/*
 * Wraps a string identifier, written inside varid-val tags, or as an empty varid-val element when
 * unset. Equality compares the identifier text of two objects of exactly the same class.
 */
package com.calvator.parser.datatype;

import java.util.Objects;

public class VaridType extends AbstractDataType {

	private String value;

	public VaridType() {
		this(null);
	}

	public VaridType(String id) {
		this.value = id;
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
		// Null input is ignored, so this cannot clear the value; setValue(null) can.
		if (str != null) {
			value = str;
		}
	}

	@Override
	public String toXml() {
		// With no identifier set, the self-closing form is emitted instead of the text null.
		if (value != null) {
			return "<varid-val>" + value + "</varid-val>";
		}
		else {
			return "<varid-val/>";
		}
	}

	@Override
	public String getType() {
		return "varid";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass().equals(getClass())) {
			VaridType other = (VaridType) obj;
			return Objects.equals(getValue(), other.getValue());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

}
