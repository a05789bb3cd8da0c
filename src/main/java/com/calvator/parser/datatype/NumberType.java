/*
 * Base for numeric data types: each subclass exposes its value as a Number, a double and an int.
 * All subclasses share one NumberFormatChooser per thread, which the static locale-flag methods
 * switch. Ordering, equality and hashing all go through doubleValue.
 */
package com.calvator.parser.datatype;

import com.calvator.parser.utils.NumberFormatChooser;

public abstract class NumberType extends AbstractDataType implements Comparable<NumberType> {

	/**
	 * ThreadLocal gives each thread its own chooser, so a locale switch in one thread leaves
	 * formatting in other threads untouched.
	 */
	protected static final ThreadLocal<NumberFormatChooser> NUMBER_FORMAT_CHOOSER = new ThreadLocal<NumberFormatChooser>() {

		@Override
		protected synchronized NumberFormatChooser initialValue() {
			return new NumberFormatChooser();
		}

	};

	public static boolean isDefaultLocale() {
		return NUMBER_FORMAT_CHOOSER.get().isDefaultLocale();
	}

	public static void setToDefaultLocale(boolean flag) {
		NUMBER_FORMAT_CHOOSER.get().setDefaultLocale(flag);
	}

	public abstract Number getNumberValue();

	public abstract double doubleValue();

	public abstract int intValue();

	public abstract void setValue(double val);

	@Override
	public int compareTo(NumberType o) {
		double d1 = doubleValue();
		double d2 = o.doubleValue();
		return Double.compare(d1, d2);
	}

	@Override
	public boolean equals(Object obj) {
		// Requires the exact same class, so an Int32Type 5 and an Int64Type 5 are unequal even
		// though compareTo returns 0.
		if (obj != null && obj.getClass().equals(getClass())) {
			return compareTo((NumberType) obj) == 0;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds the 64 bits of the double into 32, so values that compare equal hash alike.
		long bits = Double.doubleToLongBits(doubleValue());
		return (int) (bits ^ (bits >>> 32));
	}

}
