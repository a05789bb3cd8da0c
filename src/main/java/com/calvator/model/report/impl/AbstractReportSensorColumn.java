/*
 * Caches each device-report column's text. getColumnValue calls the subclass's getNewColumnValue
 * only when nothing is cached yet or varIdMatch rejects the key object from getNewVarObj. Each
 * recomputation updates the remembered key and its ID and increments reCalc.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.Persistent;
import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;
import com.calvator.model.report.IReportDeviceDataHelper;
import com.calvator.model.report.ISensorColumn;

public abstract class AbstractReportSensorColumn extends AbstractReportColumn implements ISensorColumn
{

    public AbstractReportSensorColumn() {

    }

    @Override
    public String getColumnValue( Device dev, Sensor sens, IReportDeviceDataHelper deviceHelper )
    {
        Persistent mObj = getNewVarObj( dev, sens, deviceHelper );

        if( !_colStrSet || !varIdMatch( mObj ) )
        {
            reCalc++;
            _varObj = mObj;
            // A null key leaves the previously stored ID in place.
            if( _varObj!= null )
            {
                _varId = mObj.getId();
            }
            _colStr = getNewColumnValue( dev, sens, deviceHelper );
            _colStrSet = true;
        }

        return _colStr;
    }

    /**
     * By default the device is the cache key; it must be a Persistent or the cast throws
     * ClassCastException.
     */
    protected Persistent getNewVarObj( Device dev, Sensor sens, IReportDeviceDataHelper deviceHelper )
    {
        return (Persistent) dev;
    }


    protected abstract String getNewColumnValue( Device dev, Sensor sens, IReportDeviceDataHelper deviceHelper );



}
