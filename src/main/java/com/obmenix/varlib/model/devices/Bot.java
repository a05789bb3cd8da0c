package com.obmenix.varlib.model.devices;

import com.obmenix.isxc.util.Host;

/**
 * An appliance (or the server's own virtual appliance) that hosts pods.
 */
public class Bot extends Device {
	private static final long serialVersionUID = 1L;

	/** Set for the server's virtual bot. */
	public static final String SLOT_SERVER = "isServer";
	/** Set while the server can reach the bot. */
	public static final String SLOT_ACCESSIBLE = "accessible";
	/** Set for a bot that only posts its data to the server. */
	public static final String SLOT_POST_ONLY = "postOnly";
	/** Model of the bot, e.g. "550". */
	public static final String SLOT_MODEL = "model";

	private Host _host;

	public Host getHost() {
		return _host;
	}

	public void setHost(Host host) {
		_host = host;
	}

	/**
	 * @return a bot belongs to itself: its own ID
	 */
	@Override
	public String getBotId() {
		return getId();
	}

	public boolean isServer() {
		return getBool(SLOT_SERVER);
	}

	public boolean isAccessible() {
		return getBool(SLOT_ACCESSIBLE);
	}

	public boolean isPostOnly() {
		return getBool(SLOT_POST_ONLY);
	}

	public String getModel() {
		return getString(SLOT_MODEL);
	}
}
