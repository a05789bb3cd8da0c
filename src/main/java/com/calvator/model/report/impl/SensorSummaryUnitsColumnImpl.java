/*
 * Supplies a report column for sensor summary rows that shows the short display-units label from
 * each row's calculation context. The cell is empty for non-numeric contexts or a missing label,
 * and the total cell is always empty.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.NumSensorCalculationContext;
import com.obmenix.varlib.model.sensors.SensorCalculationContext;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;

/**
 * Report column implementation that returns the sensor value calculation
 * context units label from a SensorSummaryData element.
 */
public class SensorSummaryUnitsColumnImpl
extends AbstractReportSensorSummaryColumn {

  /**
   * private report total
   */
  private String rptTotal="";
  
  /**
   * Ctor.
   */
  public SensorSummaryUnitsColumnImpl() {
    super();
  }

  // see superclass for method notes
  @Override
  public String getColumnHeaderOrNlsKey() {
    return "plugin.report.col.units"; //$NON-NLS-1$
  }

  @Override
  protected String getNewColumnValue(SensorSummaryData summaryData,
                                     SensorValueCalculator svc) {
    SensorCalculationContext sscc=summaryData.getCalcContext();
    // Runs for every row before the type check, so the inherited total check sees each row's
    // context.
    updateSensorTotalOk(sscc);

    String rc="";//$NON-NLS-1$
    // Any other context, including null, falls through to the empty string.
    if (sscc instanceof NumSensorCalculationContext) {
      rc=((NumSensorCalculationContext)sscc).getDisplayUnitsShortLabel();
      if (rc==null) {rc="";}//$NON-NLS-1$
      else {
        rptTotal=rc;
      }
    }

    return rc;
  }

  @Override
  public String getColumnValueTotal(SensorValueCalculator svc) {
    return "";//$NON-NLS-1$
  }

  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORSUMMARYUNITSCOLUMN.name();
  }

}
