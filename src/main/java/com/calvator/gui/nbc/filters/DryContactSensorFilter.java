/*
 * Accepts only external sensors whose class path contains "nbDryContact"; an internal sensor is
 * rejected even when its class path matches.
 */
package com.calvator.gui.nbc.filters;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;

public class DryContactSensorFilter extends SensorFilter {

	@Override
	public boolean accept(Device dev, Sensor sensor) {
		return sensor.isExternal() && sensor.getClassPath().contains("nbDryContact");
	}

}
