/*
 * Report column naming where a device sits: the hostname of its parent Bot or of the server, or
 * the device's recorded parent hostname or IP. Header key is plugin.report.col.enclosure.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;
import com.calvator.model.report.IReportDeviceDataHelper;
import com.calvator.model.report.ReportColumnClassLabel;

/**

 *

 * Device parent hostname/ip address

 */

public class DeviceParentColumnImpl extends AbstractReportSensorColumn
{

    @Override
    public String getColumnHeaderOrNlsKey()
    {
        return "plugin.report.col.enclosure";
    }

    @Override
    protected String getNewColumnValue( Device dev, Sensor sens, IReportDeviceDataHelper deviceHelper )
    {
        // The server gets its marker text appended by getParentLabel.
        return deviceHelper.getParentLabel( dev );
    }

    @Override
    public String getClassLabel()
    {
        return ReportColumnClassLabel.DEVICEPARENTCOLUMN.name();
    }


}
