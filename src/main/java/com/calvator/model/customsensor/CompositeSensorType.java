package com.calvator.model.customsensor;

import java.util.HashMap;
import java.util.Map;

public enum CompositeSensorType {
	MINIMUM(0),

	MAXIMUM(1),

	SUM(2),

	AVERAGE(3);

	private final int value;
	private static final Map<String,CompositeSensorType> STRINGTOENUM;
	static {
		STRINGTOENUM = new HashMap<String,CompositeSensorType>(4,1.0F);
		for ( CompositeSensorType c : values() ) {
			STRINGTOENUM.put(c.toString(), c);
		}
	}

	/**
	 * Constructor
	 */
	private CompositeSensorType( int value ) {
		this.value = value;
	}

	/**
	 *
	 * @return int value of this composite sensor type.
	 */
	public int value() {
		return this.value;
	}

	/**
	 *
	 * @return true if this type is MINIMUM, otherwise false.
	 */
	public boolean isMinimum() {
		return equals(MINIMUM);
	}

	/**
	 *
	 * @return true if this type is MAXIMUM, otherwise false.
	 */
	public boolean isMaximum() {
		return equals(MAXIMUM);
	}

	/**
	 *
	 * @return true if this type is SUM, otherwise false.
	 */
	public boolean isSum() {
		return equals(SUM);
	}

	/**
	 *
	 * @return true if this type is AVERAGE, otherwise false.
	 */
	public boolean isAverage() {
		return equals(AVERAGE);
	}

	/**
	 * Find the CompositeSensorType for the specified string.
	 *
	 * @param s the string value of the CompositeSensorType to get
	 * @return the enum value of the specified composite sensor type
	 * @throws IllegalArgumentException if an invalid composite sensor type was specified
	 */
	public static CompositeSensorType fromString(String s) {
		CompositeSensorType c = STRINGTOENUM.get(s);
		if ( null != c ) {
			return c;
		}

		// That didn't work, so try uppercasing.
		c = STRINGTOENUM.get(s.toUpperCase());
		if ( null != c ) {
			return c;
		}

		// No match was found.
		throw new IllegalArgumentException("Invalid Composite Sensor Type string: "+s);
	}

	/**
	 * Find the CompositeSensorType for the specified int value.
	 *
	 * @param value the int value of the CompositeSensorType to get
	 * @return the enum value of the specified composite sensor type
	 * @throws IllegalArgumentException if an invalid composite sensor type was specified
	 */
	public static CompositeSensorType fromValue(int value) {
		for (CompositeSensorType c : values()) {
			if (c.value == value) {
				return c;
			}
		}

		throw new IllegalArgumentException("Invalid Composite Sensor Type value: "+value);
	}

	@Override
	public String toString() {
		switch ( this ) {
		case MINIMUM: return "MINIMUM";
		case MAXIMUM: return "MAXIMUM";
		case SUM: return "SUM";
		case AVERAGE: return "AVERAGE";
		default: throw new IllegalArgumentException("Invalid Composite Sensor Type: "+this);
		}
	}

} // End enum CompositeSensorType
