/*
 * Holds a time as whole seconds since the epoch in a long and converts to and from java.util.Date,
 * which counts milliseconds. It is written as plain decimal in a utc-val element.
 */
package com.calvator.parser.datatype;

import java.util.Date;

public class UtcType extends NumberType {

	private long value;

	public UtcType() {
	}

	public UtcType(long value) {
		this.value = value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public Number getNumberValue() {
		return value;
	}

	public long getValue() {
		return value;
	}

	public Date getDateValue() {
		// Seconds times 1000 gives Date milliseconds, so 1500 becomes 1500000 ms.
		return new Date(value * 1000L);
	}

	public void setValue(long val) {
		value = val;
	}

	@Override
	public void setValue(double val) {
		value = (long) val;
	}

	public void setValue(Date date) {
		if (date != null) {
			// Integer division drops sub-second milliseconds, so 1999 ms stores 1. A null date
			// leaves the value unchanged.
			value = date.getTime() / 1000L;
		}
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
		return "<utc-val>" + getStringValue() + "</utc-val>";
	}

	@Override
	public String getType() {
		return "utc";
	}

}
