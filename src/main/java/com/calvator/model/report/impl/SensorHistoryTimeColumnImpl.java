package com.calvator.model.report.impl;

import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportColumnClassLabel;
import com.calvator.util.UptimeString;

import java.util.Locale;

/**
 * Report column implementation that formats sensor history value times as
 * a time string.
 */
public class SensorHistoryTimeColumnImpl
extends AbstractReportSensorHistoryColumn {

  private static final String SLOT_12HOUR_MODE="timeMode"; //$NON-NLS-1$
  private boolean _is12HourMode=false;
  private UptimeString _sensorTimeFormatter=null;

  /**
   * Ctor; default constructor
   * on construction will be in 12 hour mode 
   */
  public SensorHistoryTimeColumnImpl() {
    this(true);
  }

  /**
   * Ctor.
   * @param is12h is12Hour mode flag; if FALSE then in 24 hour mode
   */
  public SensorHistoryTimeColumnImpl(boolean is12h) {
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
  @Override
  public String getColumnValue(SensorHistory histData,
                               Sensor sensor,
                               int historyIdx,
                               SensorValueCalculator svc) {
    reCalc++;//perf counter
    _sensorTimeFormatter.setDate(histData.getTime(historyIdx));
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
    put(SLOT_12HOUR_MODE, VarUtils.makeBoolean(is12h));
    this._is12HourMode=is12h;
    _sensorTimeFormatter.setDisplayMode(this._is12HourMode == true ? 1 : 2);    
  }
  
  @Override
  public String getClassLabel() {
    return ReportColumnClassLabel.SENSORHISTORYTIMECOLUMN.name();
  }

}
