/*
 * Extends IReportColumn with a column that turns SensorSummaryData into text, plus a separate
 * total that needs only a SensorValueCalculator.
 */
package com.calvator.model.report;

import com.obmenix.varlib.model.sensors.ISensorValueTranslator;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;

public interface ISensorSummaryColumn extends IReportColumn {

    /**
     * Boolean flag declared next to getColumnValueTotal; the contract does not say how the two
     * relate.
     */
    boolean isSensorTotalOk();

    String getColumnValue(SensorSummaryData sensorSummaryData,
            SensorValueCalculator sensorValueCalculator);

    String getColumnValueTotal(SensorValueCalculator sensorValueCalculator);

    void setSensorValueTranslator(ISensorValueTranslator sensorValueTranslator);

}
