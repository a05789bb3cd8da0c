package com.calvator.model.customsensor;

import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarUTCMsecTime;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

/**
 * Abstract class representing a Custom Sensor Entry.
 */
public abstract class CustomSensorEntry extends PersistentImpl<nbVarValue> {

	/**
	 * Path of the class.
	 */
	public static final String CLASS_PATH = "/nbCustomSensorEntry";

	/**
	 * Slot for the label of custom sensor.
	 */
	public static final String SLOT_LABEL = "label";

	/**
	 * Slot for the sensor type.
	 */
	public static final String SLOT_SENSOR_TYPE = "sensortype";
	
	/**
	 * Slot for the units id of custom sensor.
	 */
	public static final String SLOT_UNITS_ID = "unitsid";

	/**
	 * Slot for the timestamp of when this sensor was last updated.
	 * This can be used to show the user how old this sensor is.
	 */
	public static final String SLOT_LAST_UPDATE_TS = "lastupdatetimestamp";

	/**
	 * Slot for the id of custom sensor.
	 */
	public static final String SLOT_CUSTOM_SENSOR_ID = "customsensorid";

	/**
	 * Slot for the id of custom sensor pod.
	 */
	public static final String SLOT_CUSTOM_SENSOR_POD_ID = "customsensorpodid";

	/**
	 * Constructor.
	 */
	public CustomSensorEntry() {
	}

	/**
	 *
	 * @return Name of this entry.
	 */
	public String getName() {
		return getString(SLOT_LABEL);
	}

	/**
	 * Sets name of this entry.
	 *
	 * @param name The name of this entry.
	 */
	public void setName(String name) {
		putString(SLOT_LABEL, name);
	}

	/**
	 *
	 * @return Units id of this sensor.
	 */
	public String getUnitsId() {
		return getString(SLOT_UNITS_ID);
	}

	/**
	 * Sets units id of this sensor.
	 *
	 * @param unitsId The units id of this sensor.
	 */
	public void setUnitsId(String unitsId) {
		if (unitsId != null) {
			putString(SLOT_UNITS_ID, unitsId);
		} else {
			nbVarString nullUnits = VarUtils.makeString("");
			nullUnits.setToNull();
			put(SLOT_UNITS_ID, nullUnits);
		}
	}

	/**
	 * Gets the sensor type.
	 *
	 * @return The sensor type as a string.
	 */
	public String getSensorType() {
		return getString(SLOT_SENSOR_TYPE);
	}

	/**
	 * Sets the sensor type.
	 *
	 * @param sensorType The sensor type as a string.
	 */
	public void setSensorType(String sensorType) {
		putString(SLOT_SENSOR_TYPE, sensorType);
	}

	/**
	 * Gets the last updated timestamp for this sensor.  This can be used to show
	 * the user how old this sensor is.
	 *
	 * @return The last time this sensor has been updated, or 0 if not set.
	 */
	public long getLastUpdateTimestamp() {
		long ret = 0;
		if (null != get(SLOT_LAST_UPDATE_TS) &&
			false == get(SLOT_LAST_UPDATE_TS).isVarNull()) {
			ret = ((nbVarUTCMsecTime)get(SLOT_LAST_UPDATE_TS)).getValue();
		}
		return ret;
	}

	/**
	 * Sets the last update timestamp of this sensor.
	 *
	 * @param updateTs Last update timestamp.
	 */
	public void setLastUpdateTimestamp(long updateTs) {
		put(SLOT_LAST_UPDATE_TS, VarUtils.makeUTCMsecTime(updateTs));
	}

	/**
	 *
	 * @return ID of this custom sensor.
	 */
	public String getCustomSensorId() {
		return getString(SLOT_CUSTOM_SENSOR_ID);
	}

	/**
	 * Sets the custom sensor id.
	 */
	public void setCustomSensorId(String id) {
		putString(SLOT_CUSTOM_SENSOR_ID, id);
	}

	/**
	 *
	 * @return ID of this custom sensor pod.
	 */
	public String getCustomSensorPodId() {
		return getString(SLOT_CUSTOM_SENSOR_POD_ID);
	}

	/**
	 * Sets the custom sensor pod id.
	 */
	public void setCustomSensorPodId(String id) {
		putString(SLOT_CUSTOM_SENSOR_POD_ID, id);
	}

	/**
	 *
	 * @see com.obmenix.varlib.impl.PersistentImpl#toString()
	 */
	@Override
	public String toString() {
		StringBuilder data = new StringBuilder();
		data.append("id = ").append(getId());
		data.append("; name = ").append(getName());
		data.append("; sensorType = ").append(getSensorType());
		data.append("; unitsId = ").append(getUnitsId());
		data.append("; lastUpdateTs = ").append(getLastUpdateTimestamp());
		data.append("; customSensorId = ").append(getCustomSensorId());
		data.append("; customSensorPodId = ").append(getCustomSensorPodId());
		return data.toString();
	}

} // End CustomSensorEntry
