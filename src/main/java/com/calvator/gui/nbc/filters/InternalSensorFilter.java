/*
 * Accepts non-external sensors by device kind: every such sensor of a Bot, and for a Pod only when
 * it has a camera, is typed "Sensor Pod", or the sensor is a status or logon-error sensor on a
 * base pod.
 */
package com.calvator.gui.nbc.filters;

import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.devices.Pod;
import com.obmenix.varlib.model.sensors.Sensor;

public class InternalSensorFilter extends SensorFilter {

	@Override
	public boolean accept(Device dev, Sensor sensor) {
		String cp = sensor.getClassPath();
		// These exclusions run before the device checks, so they apply even to Bots.
		if (sensor.getId().contains("table.") || sensor.isExternal() || cp.contains("nbDINAmpDetect")) {
			return false;
		} else if (dev instanceof Bot) {
			return true;
		} else if (dev instanceof Pod) {
			Pod pod = (Pod) dev;
			if (pod.hasCamera()) {
				return true;
			} else if (sensor.isStatus() && pod.isBase()) {
				return true;
			} else if (sensor.isLogonErrorSensor() && pod.isBase()) {
				return true;
			} else if ("Sensor Pod".equals(pod.getType())) {
				return true;
			}
		}
		// Devices that are neither Bot nor Pod get no sensors here.
		return false;
	}

}
