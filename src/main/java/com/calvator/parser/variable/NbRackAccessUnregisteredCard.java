package com.calvator.parser.variable;

public class NbRackAccessUnregisteredCard extends Variable {
	protected static final String CLASSPATH = "/nbRackAccess/nbRackAccessUnregisteredCard";

	public static final String VARID_PREFIX = "nbRackAccessUnregisteredCard_";

	private static final String SLOT_LAST_UPDATE = "nbLastUpdate";

	/**
	 * <p>
	 * Gets the card id.
	 * </p>
	 * 
	 * @return the card id
	 */
	public String getCardId() {
		return this.getId().substring(NbRackAccessUnregisteredCard.VARID_PREFIX
				.length(), this.getId().length());
	}

	/** 
	 * <p>
	 * Gets the update timestamp.
	 * </p>
	 * 
	 * @return the update timestamp
	 */
	public long getUpdateTimestamp() {
		return this.getInt64(NbRackAccessUnregisteredCard.SLOT_LAST_UPDATE);
	}
};
