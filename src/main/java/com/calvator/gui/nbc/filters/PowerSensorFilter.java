/*
 * Accepts a sensor when its class path contains any of the four listed markers, ignoring the
 * device and whether the sensor is external.
 */
package com.calvator.gui.nbc.filters;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;

public class PowerSensorFilter extends SensorFilter {

	@Override
	public boolean accept(Device dev, Sensor sensor) {
		String cp = sensor.getClassPath();
		return cp.contains("nbAmpDetectSnr")
				|| cp.contains("nbVoltageSensor")
				|| cp.contains("nbAppPowerSensor")
				|| cp.contains("nbPowerSensor");
	}

}
