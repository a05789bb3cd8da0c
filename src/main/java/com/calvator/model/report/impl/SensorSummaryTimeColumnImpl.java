package com.calvator.model.report.impl;

import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;
import com.calvator.util.UptimeString;

import java.util.Locale;

/**
 * Report column implementation that formats sensor summary data last time as
 * a time string.
 */
public class SensorSummaryTimeColumnImpl
extends AbstractReportSensorSummaryColumn {

  private static final String SLOT_12HOUR_MODE="timeMode"; //$NON-NLS-1$
  private boolean _is12HourMode=false;
  private UptimeString _sensorTimeFormatter=null;

  /**
   * Ctor.
   */
  public SensorSummaryTimeColumnImpl() {
    this(true);
  }

  /**
   * Ctor.
   * @param is12h is12Hour mode flag; if FALSE then in 24 hour mode
   */
  public SensorSummaryTimeColumnImpl(boolean is12h) {
    super();
    setSensorValueTranslator(null);// creates the time formatter
    setIs12HourMode(is12h);
  }

  // see superclass for method notes
  @Override
  public String getColumnHeaderOrNlsKey() {
    return "plugin.report.col.time"; //$NON-NLS-1$
  }

  // see superclass for method notes
  public String getColumnValue(SensorSummaryData summaryData,
                               SensorValueCalculator svc) {
    reCalc++;//perf counter
    _sensorTimeFormatter.setDate(summaryData.getLastTime());
    return _sensorTimeFormatter.toString();
  }

  @Override
  protected void newSVT() {
    // display mode: 1 = 12 hour, 2 = 24 hour
    int modeInt = (_is12HourMode == true ? 1 : 2);
    Locale loc = ((_sensorValueTranslator != null)
         ? _sensorValueTranslator.getLocale() : null);
    _sensorTimeFormatter = new UptimeString(modeInt, loc); 
  }

  /**
   * Sets whether to use 12 hour mode.
   * @param is12h is12Hour mode flag; if FALSE then in 24 hour mode
   */
  public void setIs12HourMode(boolean is12h) {
    put(SLOT_12HOUR_MODE,VarUtils.makeBoolean(is12h));
    this._is12HourMode=is12h;
    _sensorTimeFormatter.setDisplayMode(this._is12HourMode == true ? 1 : 2);
  }
  
  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORSUMMARYTIMECOLUMN.name();
  }
  
}
