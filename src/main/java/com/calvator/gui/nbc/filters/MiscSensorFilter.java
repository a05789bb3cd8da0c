/*
 * Accepts internal sensors that are neither status nor logon-error sensors, only on Pods without a
 * camera and not typed "Sensor Pod".
 */
package com.calvator.gui.nbc.filters;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.devices.Pod;
import com.obmenix.varlib.model.sensors.Sensor;

public class MiscSensorFilter extends SensorFilter {

	@Override
	public boolean accept(Device dev, Sensor sensor) {
		String type = dev.getType();
		// A null device type skips this check instead of failing.
		if (type != null && type.contains("SNMP")) {
			return false;
		}
		if (!sensor.isExternal() && !sensor.isStatus() && dev instanceof Pod && !sensor.isLogonErrorSensor()) {
			Pod pod = (Pod) dev;
			return !pod.hasCamera() && !"Sensor Pod".equals(pod.getType());
		}
		return false;
	}

}
