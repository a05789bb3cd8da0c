/*
 * Caches summary column text keyed by the summary's sensor, the same way the other report columns
 * do, and tracks whether a column total is meaningful. A subclass calls updateSensorTotalOk with
 * each row's calculation context. The total stays valid only while every context is numeric and
 * all of them share one display-units ID. Once invalid, it never recovers, and isSensorTotalOk
 * reports false from then on. getColumnValueTotal gives an empty string unless it is overridden.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.Persistent;
import com.obmenix.varlib.model.sensors.CalculatedSensorValue;
import com.obmenix.varlib.model.sensors.ISensorValueTranslator;
import com.obmenix.varlib.model.sensors.NumSensorCalculationContext;
import com.obmenix.varlib.model.sensors.SensorCalculationContext;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValue;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.obmenix.varlib.model.sensors.UserSensorFormatRequest;
import com.calvator.model.report.ISensorSummaryColumn;

public abstract class AbstractReportSensorSummaryColumn extends AbstractReportColumn implements ISensorSummaryColumn
{
    protected ISensorValueTranslator _sensorValueTranslator = null;

    /**
     * Display-units ID from the previous accepted check, compared with each new one so that totals
     * only add values in one unit.
     */
    private String prevDispUnitsID = null;
    /**
     * Once set to false, this never returns to true for this column instance.
     */
    private boolean sensorTotalOk = true;
    private boolean firstCheck = true;

    public AbstractReportSensorSummaryColumn() {

    }


    @Override
    public void setSensorValueTranslator( ISensorValueTranslator svt )
    {
        _sensorValueTranslator = svt;
        newSVT();
    }

    protected void newSVT() {}

    @Override
    public String getColumnValue( SensorSummaryData ssd, SensorValueCalculator svc )
    {
        Persistent mObj = getNewVarObj( ssd, svc );
        if( !_colStrSet || !varIdMatch( mObj ) )
        {
            reCalc++;
            _varObj = mObj;
            if( _varObj != null )
            {
                _varId = mObj.getId();
            }
            _colStr = getNewColumnValue( ssd, svc );
            _colStrSet = true;
        }

        return _colStr;
    }

    @Override
    public String getColumnValueTotal( SensorValueCalculator svc )
    {
        return "";
    }


    @Override
    public boolean isSensorTotalOk()
    {
        return sensorTotalOk;
    }

    protected Persistent getNewVarObj( SensorSummaryData ssd, SensorValueCalculator svc )
    {
        return (Persistent) ssd.getSensor();
    }


    protected String getNewColumnValue( SensorSummaryData ssd, SensorValueCalculator svc )
    {
        return "";
    }



    /**
     * Returns null for a null value; otherwise the value computes itself using this column's
     * translator, and the flag passed is the negation of denormalize.
     */
    protected CalculatedSensorValue calcSensorValue( SensorValue<?> sensVal, boolean denormalize, SensorCalculationContext ctx, UserSensorFormatRequest ufr, SensorValueCalculator svc )
    {
        CalculatedSensorValue result = null;
        if ( null != sensVal )
        {
            result = sensVal.getCalculatedValue( svc, _sensorValueTranslator, !denormalize, ctx, ufr );
        }

        return result;
    }


    /**
     * Example with units IDs C, C, then F: the first call primes prevDispUnitsID, the second
     * matches, the third marks the total invalid, and every later call skips the checks and
     * returns false. A null or non-numeric context invalidates at once.
     */
    protected boolean updateSensorTotalOk( SensorCalculationContext cctot )
    {
        SensorCalculationContext ctx = cctot;
        if( isSensorTotalOk() )
        {
            if( ctx == null )
            {
                sensorTotalInvalid();
            }
            else
            {
                if( ctx instanceof NumSensorCalculationContext )
                {

                    NumSensorCalculationContext numCtx = ( (NumSensorCalculationContext) ctx );
                    String currDispUnitsID = numCtx.getDisplayUnitsVarID();

                    if( firstCheck )
                    {
                        // prime prevID
                        prevDispUnitsID = currDispUnitsID;
                    }
                    else
                    {
                        // Two null IDs count as a match and reach the final else branch.
                        if( ( ( currDispUnitsID == null ) && ( prevDispUnitsID != null ) ) ||
                                ( ( currDispUnitsID != null ) && ( prevDispUnitsID == null ) ) )
                        {
                            // null to non-null ID switch
                            sensorTotalInvalid();

                        }
                        else if( ( prevDispUnitsID != null ) && ( prevDispUnitsID.equals( currDispUnitsID ) == false ) )
                        {
                            sensorTotalInvalid();
                        }
                        else
                        {
                            prevDispUnitsID = currDispUnitsID;
                        }
                    }

                }

                else
                {
                    sensorTotalInvalid();
                }

            }

            firstCheck = false;

        }
        return isSensorTotalOk();
    }

    protected void sensorTotalInvalid()
    {
        sensorTotalOk = false;
    }

}
