/*
 * Supplies a report column for sensor history rows that shows the display string of the sensor
 * value calculated for one history index. Unlike the units column, it overrides getColumnValue
 * itself and counts each call in the inherited reCalc counter. A missing value or a missing
 * display string becomes an empty string.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.CalculatedSensorValue;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;

/**
 * Report column implementation that returns the calculated sensor value from
 * a SensorHistory element.
 */
public class SensorHistoryValueColumnImpl
extends AbstractReportSensorHistoryColumn {

  /**
   * Ctor.
   */
  public SensorHistoryValueColumnImpl() {
    super();
  }

  // see superclass for method notes
  @Override
  public String getColumnHeaderOrNlsKey() {
    return "plugin.report.col.value"; //$NON-NLS-1$
  }

  // see superclass for method notes
  @Override
  public String getColumnValue(SensorHistory histData,
                               Sensor sensor,
                               int historyIdx,
                               SensorValueCalculator svc) {
    // Incremented before any work, so every call is counted, including those that return empty.
    reCalc++;
    String rc="";//$NON-NLS-1$
    CalculatedSensorValue sv=histData.getCalculatedSensorValue(sensor,
                                                               historyIdx,
                                                               svc,
                                                               _sensorValueTranslator);
    // A null calculated value yields the empty string rather than an exception.
    if (sv != null) {
      rc=sv.getDisplayValue();
      if (rc==null) {rc="";}//$NON-NLS-1$
    }
    return rc;
  }
  
  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORHISTORYVALUECOLUMN.name();
  }
  
}
