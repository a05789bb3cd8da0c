/*
 * Holds a single-precision number. Its text is formatted and parsed through the per-thread number
 * format from NumberType, and it is written as a float-val XML element. A double passed to
 * setValue is narrowed to float, so any precision beyond float is lost.
 */
package com.calvator.parser.datatype;

import java.text.ParseException;

public class FloatType extends NumberType {

	private float value;

	public FloatType() {
		setValue(0F);
	}

	public FloatType(float value) {
		setValue(value);
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public int intValue() {
		// Casting truncates toward zero, so 2.9F gives 2 and -2.9F gives -2.
		return (int) value;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float val) {
		this.value = val;
	}

	@Override
	public void setValue(double value) {
		this.value = (float) value;
	}

	@Override
	public Number getNumberValue() {
		return value;
	}

	@Override
	public String getStringValue() {
		return NUMBER_FORMAT_CHOOSER.get().getNumberFormat().format(value);
	}

	@Override
	public void setStringValue(String str) {
		try {
			// Uses the same per-thread format as getStringValue. NumberFormat.parse reads only as
			// much leading text as it can, so trailing characters raise no error. A ParseException
			// is rethrown as IllegalArgumentException naming the input.
			value = NUMBER_FORMAT_CHOOSER.get().getNumberFormat().parse(str).floatValue();
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("Unable to parse float value [" + str + "]");
		}
	}

	@Override
	public String toXml() {
		return "<float-val>" + getStringValue() + "</float-val>";
	}

	@Override
	public String getType() {
		return "float";
	}

}
