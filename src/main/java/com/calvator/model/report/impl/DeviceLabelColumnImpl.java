/*
 * Report column showing a device's label, fetched through the device helper and cached per device
 * by AbstractReportSensorColumn, under the message key plugin.report.col.device.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;
import com.calvator.model.report.IReportDeviceDataHelper;
import com.calvator.model.report.ReportColumnClassLabel;

public class DeviceLabelColumnImpl extends AbstractReportSensorColumn
{

    @Override
    public String getColumnHeaderOrNlsKey()
    {
        return "plugin.report.col.device";
    }


    @Override
    protected String getNewColumnValue( Device dev, Sensor sens, IReportDeviceDataHelper deviceHelper )
    {
        // With AbstractReportDeviceDataHelper a missing device or label gives an empty string.
        return deviceHelper.getLabel( dev );
    }

    @Override
    public String getClassLabel()
    {
        return ReportColumnClassLabel.DEVICELABELCOLUMN.name();
    }

}
