package com.calvator.model.report;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;

public interface ICustomPropertyColumn extends IReportColumn {

    public enum AssociationType {

        DEVICE, SENSOR
    }

    /**
     * Get column value
     * 
     * String column, Pass in dev&sensor to extract the information from the dev&sensor obj itself.
     * 
     * @param dev
     *            Device
     * @param sensor
     *            Sensor
     * @param customPropertyDataHelper
     *            IReportCustomPropertyDataHelper
     * @return String value
     */
    String getColumnValue(Device dev, Sensor sensor, IReportCustomPropertyDataHelper customPropertyDataHelper);

    /**
     * Return the id of the custom property key.
     */
    int getCustomPropertyKeyId();

    AssociationType getAssociationType();
}
