package com.obmenix.varlib.model.devices;

/**
 * An enclosure of a bot (its base, a docked or a wireless pod). Its ID is the
 * guid "botId_varid".
 */
public class Pod extends Device {
	private static final long serialVersionUID = 1L;

	/** Variable ID of the enclosure on its bot. */
	public static final String SLOT_VAR_ID = "varId";
	/** ID of the enclosure the pod is docked to; absent if not docked. */
	public static final String SLOT_DOCKED_TO_ENC_ID = "nbDockedToEncID";
	/** Set if a camera belongs to the pod. */
	public static final String SLOT_HAS_CAMERA = "hasCamera";
	/** Set for the base enclosure of the server's virtual bot. */
	public static final String SLOT_SERVER_BASE = "serverBase";
	public static final String SLOT_HOST_NAME = "hostName";
	public static final String SLOT_IP_ADDRESS = "ipAddress";

	private static final String BASE_ID = "nbBaseEnclosure";

	public String getVarId() {
		return getString(SLOT_VAR_ID);
	}

	public boolean isDocked() {
		return getString(SLOT_DOCKED_TO_ENC_ID) != null;
	}

	public boolean hasCamera() {
		return getBool(SLOT_HAS_CAMERA);
	}

	/**
	 * @return if this is the base enclosure of its bot
	 */
	public boolean isBase() {
		return BASE_ID.equals(getVarId());
	}

	public boolean isServerBase() {
		return getBool(SLOT_SERVER_BASE);
	}

	public String getHostName() {
		return getString(SLOT_HOST_NAME);
	}

	public String getIpAddress() {
		return getString(SLOT_IP_ADDRESS);
	}
}
