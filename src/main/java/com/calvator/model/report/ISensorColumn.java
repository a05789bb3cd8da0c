package com.calvator.model.report;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;

public interface ISensorColumn extends IReportColumn {

	/**
	 * 
	 * @param dev
	 *            - Pass in dev&sensor to extract the
	 *            information from the dev&sensor obj
	 *            itself.
	 * @param sensor
	 *            the sensor
	 * @param reportDeviceDataHelper 
	 *            helper for device data
	 * @return the column value
	 */
	public String getColumnValue(Device dev, Sensor sensor, 
			IReportDeviceDataHelper reportDeviceDataHelper);
}
