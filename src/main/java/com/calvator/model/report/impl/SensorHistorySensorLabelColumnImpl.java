/*
 * Sensor-history column showing the sensor's label, cached per sensor by
 * AbstractReportSensorHistoryColumn, so every index of the same sensor reuses one string.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;

public class SensorHistorySensorLabelColumnImpl extends AbstractReportSensorHistoryColumn
{

    @Override
    public String getColumnHeaderOrNlsKey()
    {
        return "plugin.report.col.sensor";
    }


    @Override
    protected String getNewColumnValue( SensorHistory history, Sensor sensor, int index, SensorValueCalculator svc )
    {

        String ret = Sensor.getLabel( sensor );

        if( _sensorValueTranslator != null )
        {
            // When a translator is set, the label is passed through it before display; without
            // one, the raw label is shown.
            ret = _sensorValueTranslator.resolveSensorValueString( ret );
        }

        return ret;
    }

    @Override
    public String getClassLabel()
    {
        return ReportColumnClassLabel.SENSORHISTORYSENSORLABELCOLUMN.name();
    }


}
