/*
 * Holds a password as a character array and converts it to and from a string, to a password-val
 * XML element, and compares instances by array content.
 */
package com.calvator.parser.datatype;

import com.obmenix.isxc.util.XmlUtils;

import java.util.Arrays;

public class PasswordType extends AbstractDataType {

	private char[] value;

	public PasswordType() {
		this(null);
	}

	public PasswordType(char[] value) {
		this.value = value;
	}

	public char[] getValue() {
		return value;
	}

	public void setValue(char[] val) {
		this.value = val;
	}

	@Override
	public String getStringValue() {
		if (value != null) {
			return new String(value);
		}
		else {
			return null;
		}
	}

	@Override
	public void setStringValue(String str) {
		// A null string leaves the current value unchanged instead of clearing it.
		if (str != null) {
			value = new char[str.length()];
			str.getChars(0, value.length, value, 0);
		}
	}

	@Override
	public String toXml() {
		// Both a null and a zero-length array produce the empty self-closing element.
		if (value != null && value.length > 0) {
			return "<password-val>" + XmlUtils.toCdata(new String(value)) + "</password-val>";
		}
		else {
			return "<password-val/>";
		}
	}

	@Override
	public String getType() {
		return "password";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass().equals(getClass())) {
			PasswordType other = (PasswordType) obj;
			return Arrays.equals(getValue(), other.getValue());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Null-valued instances all hash to the class hash, which agrees with equals, since two
		// null arrays compare equal.
		if (value == null) {
			return getClass().hashCode();
		}
		else {
			return Arrays.hashCode(value);
		}
	}

}
