/*
 * Wraps a 32-bit int as plain decimal text from Integer.toString, independent of the locale-aware
 * format, and tags it i32 in XML.
 */
package com.calvator.parser.datatype;

public class Int32Type extends NumberType {

	private int value;

	public Int32Type() {
		this(0);
	}

	public Int32Type(int value) {
		this.value = value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public int intValue() {
		return value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int val) {
		this.value = val;
	}

	@Override
	public void setValue(double value) {
		// Narrowing truncates toward zero and clamps out-of-range values, so 3.7 becomes 3 and
		// 1e10 becomes 2147483647.
		this.value = (int) value;
	}

	@Override
	public Number getNumberValue() {
		return value;
	}

	@Override
	public String getStringValue() {
		return Integer.toString(value);
	}

	@Override
	public void setStringValue(String str) {
		// Throws NumberFormatException for non-decimal or out-of-range text.
		value = Integer.parseInt(str);
	}

	@Override
	public String toXml() {
		return "<i32-val>" + getStringValue() + "</i32-val>";
	}

	@Override
	public String getType() {
		return "i32";
	}

}
