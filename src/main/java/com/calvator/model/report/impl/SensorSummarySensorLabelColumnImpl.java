/*
 * Supplies a report column for sensor summary rows that shows the sensor's label, passed through
 * the inherited sensor value translator when one is set.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;

/**
 * Report column implementation that returns the sensor label from a
 * SensorSummaryData element.
 */
public class SensorSummarySensorLabelColumnImpl
extends AbstractReportSensorSummaryColumn {

  /**
   * Ctor.
   */
  public SensorSummarySensorLabelColumnImpl() {
    super();
  }

  @Override
  public String getColumnHeaderOrNlsKey() {
    return "plugin.report.col.sensor";//$NON-NLS-1$
  }

  @Override
  protected String getNewColumnValue(SensorSummaryData summaryData,
                                     SensorValueCalculator svc) {
    String rc = Sensor.getLabel(summaryData.getSensor());
    // Without a translator the raw label is returned unchanged, so the column still works when
    // none is configured.
    if (_sensorValueTranslator != null) {
      rc = _sensorValueTranslator.resolveSensorValueString(rc);
    }
    return rc;
  }

  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORSUMMARYSENSORLABELCOLUMN.name();
  }
  
}
