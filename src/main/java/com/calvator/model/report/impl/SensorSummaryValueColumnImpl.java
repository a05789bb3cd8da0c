package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.CalculatedSensorValue;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;

/**
 * Report column implementation that returns the calculated sensor value from
 * a SensorSummaryData element.
 */
public class SensorSummaryValueColumnImpl
extends AbstractReportSensorSummaryColumn {

  /**
   * Ctor.
   */
  public SensorSummaryValueColumnImpl() {
    super();
  }

  // see superclass for method notes
  @Override
  public String getColumnHeaderOrNlsKey() {
    return "plugin.report.col.curvalue"; //$NON-NLS-1$
  }

  // see superclass for method notes
  public String getColumnValue(SensorSummaryData summaryData,
                               SensorValueCalculator svc) {
    reCalc++;//perf counter
    CalculatedSensorValue sv=calcSensorValue(summaryData.getSensorValue(),true,
                                             summaryData.getCalcContext(),summaryData.getUserSensorFormatRequest(),svc);
    String rc=""; //$NON-NLS-1$
    if (sv != null) {
      rc=sv.getDisplayValue();
      if (rc==null) {rc="";} // $NON-NLS-1$
    }

    return rc;
  }

  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORSUMMARYVALUECOLUMN.name();
  }
  
}
