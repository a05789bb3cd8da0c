/*
 * Holds an unsigned 32-bit quantity in a long, so values up to 4294967295 fit without turning
 * negative. It is written as plain decimal in a u32-val element.
 */
package com.calvator.parser.datatype;

public class UInt32Type extends NumberType {

	private long value;

	public UInt32Type() {
		this(0L);
	}

	public UInt32Type(long value) {
		this.value = value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public int intValue() {
		// Values above Integer.MAX_VALUE wrap to negative, so 4294967295 becomes -1.
		return (int) value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long val) {
		this.value = val;
	}

	@Override
	public void setValue(double value) {
		this.value = (long) value;
	}

	@Override
	public Number getNumberValue() {
		return value;
	}

	@Override
	public String getStringValue() {
		return Long.toString(value);
	}

	@Override
	public void setStringValue(String str) {
		// Parses with Long.parseLong, which throws NumberFormatException on non-numeric or
		// out-of-range text.
		value = Long.parseLong(str);
	}

	@Override
	public String toXml() {
		return "<u32-val>" + getStringValue() + "</u32-val>";
	}

	@Override
	public String getType() {
		return "u32";
	}

}
