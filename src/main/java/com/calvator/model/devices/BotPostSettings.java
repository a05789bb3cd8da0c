package com.calvator.model.devices;

/**
 * A POJO holding the settings for a post request to a bot.
 */
public class BotPostSettings {

	/**
	 * Defines which type of variable set to return.
	 */
	public static enum VariableSetType {
		/** The outgoing Post variable set */
		POST,
		/** The incoming response variable set */
		QUERY_RESPONSE 
	}
	
	private final BotPostType botPostType;

	private final VariableSetType variableSetType;

	/**
	 * Non-default constructor for this immutable class.
	 * 
	 * @param botPostType what kind of request to send the device
	 * @param variableSetType what kind of variable set to return
	 */
	public BotPostSettings(final BotPostType botPostType,
			final VariableSetType variableSetType) {
		this.botPostType = botPostType;
		this.variableSetType = variableSetType;
	}

	/**
	 * @return returns the kind of request to send to the device
	 */
	public BotPostType getBotPostType() {
		return botPostType;
	}

	/**
	 * @return returns the kind of variable set to return
	 */
	public VariableSetType getVariableSetType() {
		return variableSetType;
	}
}
