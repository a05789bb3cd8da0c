package com.calvator.model.devices;

/**
 * Defines which type of post request to send a bot.
 */
public enum BotPostType {
	/** Settings for just a sensor refresh */
	SENSOR(0),
	/** Settings to do a full alert refresh */
	ALERT(1),
	/** Settings for just a surveillance camera snapshot */
	SURVEILLANCE(2);

	private final int _value;

	BotPostType(int value) {
		_value = value;
	}
	
	/**
	 * @return value that has been set
	 */
	public int getValue() { return _value; }

	public String getUrlFile() {
		switch (this) {
			case ALERT:        return "/botpost/alert";
			case SENSOR:       return "/botpost/sensor";
			case SURVEILLANCE: return "/botpost/surveillance";
		}
		throw new IllegalArgumentException("Invalid BotPostType: " + this);
	}

	public static BotPostType getTypeForValue(int value) {
		for (BotPostType type : values()) {
			if (value == type.getValue()) {
				return type;
			}
		}
		throw new IllegalArgumentException("Illegal BotPostType value: " + value);
	}
}
