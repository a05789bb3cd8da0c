/*
 * Accepts any sensor whose id contains "nbCrawledObject" or "nbSNMPEnc", as a case-sensitive
 * substring match; the device is ignored.
 */
package com.calvator.gui.nbc.filters;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;

public class CrawlersSensorFilter extends SensorFilter {

	@Override
	public boolean accept(Device dev, Sensor sensor) {
		return sensor.getId().contains("nbCrawledObject") || sensor.getId().contains("nbSNMPEnc");
	}

}
