package com.calvator.gui.nbc.filters;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;

/**
 * Sorts the sensors of a device into a sensor tab.
 */
public abstract class SensorFilter {

	/**
	 * @param dev the device of the sensor
	 * @param sensor the sensor
	 * @return <code>true</code> if the sensor belongs in this filter's tab
	 */
	public abstract boolean accept(Device dev, Sensor sensor);

}
