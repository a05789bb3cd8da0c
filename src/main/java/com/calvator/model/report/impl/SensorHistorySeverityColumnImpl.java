/*
 * Sensor-history column that marks alert rows. It overrides getColumnValue directly, skipping the
 * base cache, so each row and index is evaluated afresh. The alert text is refreshed whenever the
 * translator changes.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorValue;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;
import com.calvator.nls.NLS;

public class SensorHistorySeverityColumnImpl extends AbstractReportSensorHistoryColumn
{
    private String _alertSeverityStr = "Alarm";


    @Override
    public String getColumnHeaderOrNlsKey()
    {
        return "plugin.report.col.severity";
    }


    @Override
    public String getColumnValue( SensorHistory history, Sensor sensor, int index, SensorValueCalculator svc )
    {
        // The history must hold a value for this sensor and index, since its severity is read
        // without a null check.
        SensorValue<?> sv = history.getSensorValue( sensor, index );


        if( sv.getSeverity().isAlert() )
        {
            return _alertSeverityStr;
        }


        return "";
    }


    @Override
    protected void newSVT()
    {
        // Bumps the recomputation counter, since the shown text changes with the translator.
        reCalc++;

        if(_sensorValueTranslator != null)
        {
            _alertSeverityStr = _sensorValueTranslator.resolveSensorValueString( NLS.createNLSString( "plugin.report.col.severity.value" ) );
        }
        else
        {
            // Clearing the translator restores the default text.
            _alertSeverityStr = "Alarm";
        }
    }

    @Override
    public String getClassLabel()
    {
        return ReportColumnClassLabel.SENSORHISTORYSEVERITYCOLUMN.name();
    }


}
