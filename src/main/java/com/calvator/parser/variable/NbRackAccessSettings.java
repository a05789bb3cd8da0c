package com.calvator.parser.variable;

import com.calvator.parser.datatype.UInt32Type;

/**
 * <p>
 * The Class NbRackAccessSettings.
 * </p>
 */
public class NbRackAccessSettings extends Variable {

	private static final String FIELD_AUTOLOCK = "nbAutolock";

	private static final String FIELD_CARDFORMAT = "nbCardFormat";

	/**
	 * <p>
	 * Gets the auto lock.
	 * </p>
	 * 
	 * @return the auto lock
	 */
	public int getAutoLock() {
		final UInt32Type data = (UInt32Type) this.getStruct().get(
				NbRackAccessSettings.FIELD_AUTOLOCK);
		if (data != null) {
			return data.intValue();
		}
		else {
			return 0;
		}
	}

	/**
	 * <p>
	 * Sets the auto lock.
	 * </p>
	 * 
	 * @param v the new auto lock
	 */
	public void setAutoLock(final long v) {
		final UInt32Type data = new UInt32Type();
		data.setValue(v);
		this.getStruct().put(NbRackAccessSettings.FIELD_AUTOLOCK, data);
	}

	/**
	 * <p>
	 * Gets the card format.
	 * </p>
	 * 
	 * @return the card format
	 */
	public int getCardFormat() {
		final UInt32Type data = (UInt32Type) this.getStruct().get(
				NbRackAccessSettings.FIELD_CARDFORMAT);
		if (data != null) {
			return data.intValue();
		}
		else {
			return 0;
		}
	}

	/**
	 * <p>
	 * Sets the card format.
	 * </p>
	 * 
	 * @param v the new card format
	 */
	public void setCardFormat(final int v) {
		final UInt32Type data = new UInt32Type();
		data.setValue(v);
		this.getStruct().put(NbRackAccessSettings.FIELD_CARDFORMAT, data);
	}
}
