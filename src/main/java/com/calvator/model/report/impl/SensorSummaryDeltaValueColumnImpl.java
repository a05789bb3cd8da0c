/*
 * Supplies a report column for sensor summary rows that shows each row's calculated delta and a
 * total of those deltas. For numeric sensors, getColumnValue formats the delta, adds its numeric
 * display value to rptTotal and keeps that row's sensor, format request and context.
 * getColumnValueTotal wraps rptTotal in a new sensor value and formats it with those kept
 * settings. So the rows must be processed before the total is requested.
 */
package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.CalculatedNumSensorValue;
import com.obmenix.varlib.model.sensors.CalculatedSensorValue;
import com.obmenix.varlib.model.sensors.NumSensorCalculationContext;
import com.obmenix.varlib.model.sensors.NumberSensor;
import com.obmenix.varlib.model.sensors.NumberSensorValue;
import com.obmenix.varlib.model.sensors.SensorCalculationContext;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValue;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.obmenix.varlib.model.sensors.UserSensorFormatRequest;
import com.calvator.model.report.ReportColumnClassLabel;

/**
 * Report column implementation that returns the calculated sensor value delta from
 * a SensorSummaryData element.
 */
public class SensorSummaryDeltaValueColumnImpl
extends AbstractReportSensorSummaryColumn {

  /**
   * These hold the sensor, format request and context of the latest row that produced a display
   * string; while they are null, no total is shown.
   */
  private NumberSensor snrtot=null;
  private UserSensorFormatRequest ufrtot=null;
  private NumSensorCalculationContext cctot=null;
  /**
   * Running sum over every row this instance has processed; nothing in this class resets it.
   */
  private double rptTotal=0.0d;
  
  /**
   * Ctor.
   */
  public SensorSummaryDeltaValueColumnImpl() {
    super();
  }

  // see superclass for method notes
  @Override
  public String getColumnHeaderOrNlsKey() {
    return "plugin.report.col.deltavalue"; //$NON-NLS-1$
  }

  // see superclass for method notes
  @Override
  public String getColumnValue(SensorSummaryData summaryData,
                               SensorValueCalculator svc) {
    String rc="";
    SensorCalculationContext sscc=summaryData.getCalcContext();
    // Called before the numeric check, so non-numeric rows are also reported to the inherited
    // total check.
    updateSensorTotalOk(sscc);

    if (!(summaryData.getSensor() instanceof NumberSensor)) {
      return rc;// premature exit for non-numeric sensors
    }

    reCalc++;// perf count
    CalculatedSensorValue sv=calcSensorValue(summaryData.getDelta(),false,
                                             summaryData.getCalcContext(),summaryData.getUserSensorFormatRequest(),svc);
    if (sv != null) {
      rc=sv.getDisplayValue();
      if (rc==null) {rc="";}
      else {

        // add the current delta value to the total
        snrtot=(NumberSensor)summaryData.getSensor();//set each call
        ufrtot=summaryData.getUserSensorFormatRequest();
        cctot=(NumSensorCalculationContext)summaryData.getCalcContext();
        // Only valid display values are summed. For example, deltas 2.5 and 1.0 plus one invalid
        // row give a total of 3.5.
        if (sv.isDisplayValueOk()) {
          rptTotal+=((CalculatedNumSensorValue)sv).getDisplayNumValue();
        }
      }
    }

    return rc;
  }

  @Override
  public String getColumnValueTotal(SensorValueCalculator svc) {
    String rc="";// default to a blank string

    // Both conditions must hold: the inherited check must pass and at least one numeric row must
    // have been formatted.
    if (isSensorTotalOk() && (snrtot != null)) {
      SensorValue<?> sv=new NumberSensorValue(snrtot,rptTotal);
      CalculatedSensorValue csv=calcSensorValue(sv,false,cctot,ufrtot,svc);
      if (csv != null) {
        rc=csv.getDisplayValue();
        if (rc==null) {rc="";}
      }
    }

    return rc;
  }

  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORSUMMARYDELTAVALUECOLUMN.name();
  }
  
}
