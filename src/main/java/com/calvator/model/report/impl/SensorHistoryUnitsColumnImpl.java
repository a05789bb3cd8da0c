/*
 * Supplies a report column for sensor history rows that shows the short display-units label of the
 * value calculated for one history index. Rows whose value is not numeric, or whose label is
 * missing, get an empty string. The header comes from a message key and the class label from a
 * report column enum name.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.CalculatedNumSensorValue;
import com.obmenix.varlib.model.sensors.CalculatedSensorValue;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;

/**
 * Report column implementation that returns the sensor value calculation
 * context units label from a SensorHistory element.
 */
public class SensorHistoryUnitsColumnImpl
extends AbstractReportSensorHistoryColumn {

  /**
   * Ctor.
   */
  public SensorHistoryUnitsColumnImpl() {
    super();
  }
  
  @Override
  public String getColumnHeaderOrNlsKey() {
    return "plugin.report.col.units"; //$NON-NLS-1$
  }

  @Override
  protected String getNewColumnValue(SensorHistory histData,
                                     Sensor sensor,
                                     int historyIdx,
                                     SensorValueCalculator svc) {
    // The value is calculated for the given index with the inherited translator, the same call the
    // history value column makes.
    CalculatedSensorValue calcSV=histData.getCalculatedSensorValue(sensor,
                                                                   historyIdx,
                                                                   svc,
                                                                   _sensorValueTranslator);
    String rc="";//$NON-NLS-1$
    // A null or non-numeric result fails this test and keeps the empty string, so the method never
    // returns null.
    if (calcSV instanceof CalculatedNumSensorValue) {
      rc=((CalculatedNumSensorValue)calcSV).getDisplayUnitsShortLabel();
      if (rc==null) {rc="";}//$NON-NLS-1$
    }
    return rc;
  }

  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORHISTORYUNITSCOLUMN.name();
  }

}
