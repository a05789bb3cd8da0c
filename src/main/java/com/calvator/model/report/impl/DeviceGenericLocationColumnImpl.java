/*
 * Report column showing a device's generic location, fetched through the device helper and cached
 * per device by AbstractReportSensorColumn; its header is the message key
 * plugin.report.col.location.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;
import com.calvator.model.report.IReportDeviceDataHelper;
import com.calvator.model.report.ReportColumnClassLabel;

/**

 *

 * Device Generic Location Column

 */

public class DeviceGenericLocationColumnImpl extends AbstractReportSensorColumn
{
    @Override
    public String getColumnHeaderOrNlsKey()
    {
        return "plugin.report.col.location";
    }

    @Override
    protected String getNewColumnValue( Device dev, Sensor sens, IReportDeviceDataHelper deviceHelper )
    {
        // With AbstractReportDeviceDataHelper this is empty when the device or its location is
        // missing.
        return deviceHelper.getGenericLocation( dev );
    }

    @Override
    public String getClassLabel()
    {
        return ReportColumnClassLabel.DEVICEGENERICLOCATIONCOLUMN.name();
    }

}
