/*
 * Caches sensor-history column text with the sensor as the default cache key, recomputing through
 * getNewColumnValue only when nothing is cached or varIdMatch rejects the key.
 * setSensorValueTranslator stores the translator and then calls the newSVT hook, so subclasses can
 * refresh derived text.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.Persistent;
import com.obmenix.varlib.model.sensors.ISensorValueTranslator;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ISensorHistoryColumn;

public abstract class AbstractReportSensorHistoryColumn extends AbstractReportColumn implements ISensorHistoryColumn
{
    protected ISensorValueTranslator _sensorValueTranslator = null;

    public AbstractReportSensorHistoryColumn()
    {
    }

    @Override
    public void setSensorValueTranslator( ISensorValueTranslator svt )
    {
        _sensorValueTranslator = svt;
        newSVT();
    }

    /**
     * Runs after every translator change, including a change to null.
     */
    protected void newSVT() {}

    @Override
    public String getColumnValue( SensorHistory sh, Sensor sens, int index, SensorValueCalculator svc )
    {
        Persistent mObj = getNewVarObj( sh, sens, index, svc );
        if( !_colStrSet || !varIdMatch( mObj ) )
        {
            reCalc++;
            _varObj = mObj;
            if( _varObj !=null )
            {
                _varId = mObj.getId();
            }
            _colStr = getNewColumnValue( sh, sens, index, svc );
            _colStrSet = true;
        }

        return _colStr;
    }


    /**
     * The row index is not part of this key, so with this default the cached text is reused across
     * indexes as long as varIdMatch accepts the same sensor.
     */
    protected Persistent getNewVarObj( SensorHistory sh, Sensor sens, int index, SensorValueCalculator svc)
    {
        return (Persistent) sens;
    }


    protected String getNewColumnValue( SensorHistory sh, Sensor sens, int index, SensorValueCalculator svc )
    {
        return "";
    }

}
