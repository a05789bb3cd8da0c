/*
 * Extends IReportColumn with a column whose text comes from a SensorHistory, a Sensor, an int
 * index and a SensorValueCalculator.
 */
package com.calvator.model.report;

import com.obmenix.varlib.model.sensors.ISensorValueTranslator;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;

public interface ISensorHistoryColumn extends IReportColumn {

    public abstract String getColumnValue(SensorHistory sensorHistory, Sensor sensor, int index,
            SensorValueCalculator sensorValueCalculator);

    /**
     * The translator arrives through this setter, not through getColumnValue.
     */
    public abstract void setSensorValueTranslator(ISensorValueTranslator sensorValueTranslator);
}
