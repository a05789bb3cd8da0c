/*
 * Wraps a 64-bit long, formatted and parsed as plain decimal text independent of the locale-aware
 * format, and written as an i64-val XML element.
 */
package com.calvator.parser.datatype;

public class Int64Type extends NumberType {

	private long value;

	public Int64Type() {
		this(0L);
	}

	public Int64Type(long value) {
		this.value = value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public int intValue() {
		// Narrowing keeps only the low 32 bits, so 4294967297L yields 1.
		return (int) value;
	}

	@Override
	public Number getNumberValue() {
		return value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long val) {
		this.value = val;
	}

	@Override
	public void setValue(double value) {
		// Drops the fraction. Values beyond long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
		this.value = (long) value;
	}

	@Override
	public String getStringValue() {
		return Long.toString(value);
	}

	@Override
	public void setStringValue(String str) {
		value = Long.parseLong(str);
	}

	@Override
	public String toXml() {
		return "<i64-val>" + getStringValue() + "</i64-val>";
	}

	@Override
	public String getType() {
		return "i64";
	}

}
