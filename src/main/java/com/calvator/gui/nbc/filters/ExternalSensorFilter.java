/*
 * Accepts external sensors unless their class path names a dry contact, and rejects every internal
 * sensor.
 */
package com.calvator.gui.nbc.filters;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;

public class ExternalSensorFilter extends SensorFilter {

	@Override
	public boolean accept(Device dev, Sensor sensor) {
		if (sensor.isExternal()) {
			String cp = sensor.getClassPath();
			// A class path containing both "nbDINAmpDetect" and "nbDryContact" passes here, so
			// that sensor also passes the dry-contact filter.
			return cp.contains("nbDINAmpDetect") || !cp.contains("nbDryContact"); // Amp sensors and any non dry contact sensors
		}
		return false;
	}

}
