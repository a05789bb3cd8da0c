package com.calvator.parser.datatype;

import java.util.Arrays;

/**
 * A string of bytes (masks, hashes, MAC addresses). Its string form is the
 * bytes in hex, separated by colons, e.g. "00:C0:B7:12:34:56".
 */
public class OctetType extends AbstractDataType {

	private byte[] value;

	public OctetType() {
		this(null);
	}

	public OctetType(byte[] value) {
		this.value = value;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] val) {
		this.value = val;
	}

	@Override
	public String getStringValue() {
		if (value == null) {
			return null;
		}
		StringBuilder buf = new StringBuilder(value.length * 3);
		for (int i = 0; i < value.length; i++) {
			if (i > 0) {
				buf.append(':');
			}
			buf.append(String.format("%02X", value[i] & 0xff));
		}
		return buf.toString();
	}

	/**
	 * Sets the bytes from their hex form; colons between the bytes are optional.
	 */
	@Override
	public void setStringValue(String str) {
		if (str != null) {
			String hex = str.replace(":", "").trim();
			value = new byte[hex.length() / 2];
			for (int i = 0; i < value.length; i++) {
				value[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			}
		}
	}

	@Override
	public String toXml() {
		if (value != null && value.length > 0) {
			return "<octet-val>" + getStringValue() + "</octet-val>";
		}
		else {
			return "<octet-val/>";
		}
	}

	@Override
	public String getType() {
		return "octet";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass().equals(getClass())) {
			OctetType other = (OctetType) obj;
			return Arrays.equals(getValue(), other.getValue());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(value);
	}

}
