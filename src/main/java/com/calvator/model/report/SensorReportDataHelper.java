/*
 * Declares the sensor operations a report needs: building report data for one sensor under a
 * filter with an override cap on histories, building or filtering its history, summarizing its
 * data up to a record limit, and computing a trend line returned as an array of doubles.
 */
package com.calvator.model.report;

import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorData;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorReportData;
import com.obmenix.varlib.model.sensors.SensorSummaryData;

/**
 *
 * Helper methods for working with sensor report/historical data
 *
 */
public interface SensorReportDataHelper
{
    public SensorReportData generateSensorReportData( final Sensor sensor,
            final SensorData sensorData,
            final ReportFilter filter,
            final long overrideMaxHistories );

    public SensorHistory generateSensorHistory( Sensor sensor, SensorData sensorData );

    public SensorHistory filterSensorData( Sensor sensor, SensorData sensorData, ReportFilter filter );

    public SensorSummaryData summarizeSensorData( Sensor sensor, SensorData sensorData, long maxRecordsToRead );

    public double[] calculateTrendline( Sensor sensor, SensorData sensorData );
}
