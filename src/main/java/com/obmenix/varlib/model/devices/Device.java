package com.obmenix.varlib.model.devices;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.impl.LabeledPersistentImpl;

/**
 * A device known to the server (an appliance, a pod, a camera...), stored as a
 * labeled record of named slots.
 */
public abstract class Device extends LabeledPersistentImpl {
	private static final long serialVersionUID = 1L;

	/** Type of the device, e.g. "Sensor Pod". */
	public static final String SLOT_TYPE = "type";
	/** Display label of the device model. */
	public static final String SLOT_MODEL_LABEL = "modelLabel";
	/** Display label of the device type. */
	public static final String SLOT_TYPE_LABEL = "typeLabel";
	/** Host name of the parent device. */
	public static final String SLOT_PARENT_HOSTNAME = "parentHostName";
	/** IP address of the parent device. */
	public static final String SLOT_PARENT_IP = "parentIpAddress";
	/** ID of the bot the device belongs to. */
	public static final String SLOT_BOT_ID = "botId";
	/** Struct of location fields, "LOCATION" is the generic location. */
	public static final String SLOT_LOCATION_DATA = "nbLocationData";
	/** Struct of product data (versions, serial number). */
	public static final String SLOT_PRODUCT_DATA = "nbProductData";

	private Status _status;

	public String getType() {
		return getString(SLOT_TYPE);
	}

	public String getModelLabel() {
		return getString(SLOT_MODEL_LABEL);
	}

	public String getTypeLabel() {
		return getString(SLOT_TYPE_LABEL);
	}

	public String getParentHostname() {
		return getString(SLOT_PARENT_HOSTNAME);
	}

	public String getParentIp() {
		return getString(SLOT_PARENT_IP);
	}

	public String getBotId() {
		return getString(SLOT_BOT_ID);
	}

	/**
	 * @return the current status of the device, <code>null</code> if unknown
	 */
	public Status getStatus() {
		return _status;
	}

	public void setStatus(Status status) {
		_status = status;
	}

	/**
	 * @return the location of the device, <code>null</code> if it has none
	 */
	public Location getLocation() {
		nbVarStruct struct = getStructSlot(SLOT_LOCATION_DATA);
		return struct == null ? null : new Location(struct);
	}

	/**
	 * @return the product data of the device, <code>null</code> if it has none
	 */
	public ProductData getProductData() {
		nbVarStruct struct = getStructSlot(SLOT_PRODUCT_DATA);
		return struct == null ? null : new ProductData(struct);
	}

	private nbVarStruct getStructSlot(String name) {
		nbVarValue v = get(name);
		return v instanceof nbVarStruct ? (nbVarStruct) v : null;
	}
}
