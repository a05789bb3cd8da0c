package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.CalculatedSensorValue;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;

/**
 * Report column implementation that returns the calculated sensor value minimum from
 * a SensorSummaryData element.
 */
public class SensorSummaryMinValueColumnImpl
extends AbstractReportSensorSummaryColumn {

  /**
   * Ctor.
   */
  public SensorSummaryMinValueColumnImpl() {
    super();
  }

  // see superclass for method notes
  public String getColumnHeaderOrNlsKey() {
    return "plugin.report.col.minvalue"; //$NON-NLS-1$
  }

  // see superclass for method notes
  public String getColumnValue(SensorSummaryData summaryData,
                               SensorValueCalculator svc) {
    String rc="";//$NON-NLS-1$
    reCalc++;
    CalculatedSensorValue sv=calcSensorValue(summaryData.getMin(),false,
                                             summaryData.getCalcContext(),summaryData.getUserSensorFormatRequest(),svc);
    if (sv != null) {
      rc=sv.getDisplayValue();
      if (rc==null) {rc="";}//$NON-NLS-1$
    }

    return rc;
  }

  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORSUMMARYMINVALUECOLUMN.name();
  }
  
}
