package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.ISensorValueTranslator;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorData;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorHistoryCreator;
import com.obmenix.varlib.model.sensors.SensorHistoryCreatorByType;
import com.obmenix.varlib.model.sensors.SensorReportData;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.calvator.model.report.ReportFilter;
import com.calvator.model.report.SensorReportDataHelper;

/**
 * Helper implementation that manages the Sensor* report data objects' creation automatically.
 */
public class SensorReportDataHelperImpl
implements SensorReportDataHelper {

  private final SensorValueCalculator svc;
  private final ISensorValueTranslator svt;
  private final boolean isProg;
  
  /**
   * Ctor.
   * @param svc active SensorValueCalculator
   * @param svt active ISensorValueTranslator
   * @param isProg progression flag passed to the SensorHistoryCreator
   */
  public SensorReportDataHelperImpl(SensorValueCalculator svc, ISensorValueTranslator svt, boolean isProg) {
    this.svc=svc;
    this.svt=svt;
    this.isProg=isProg;
  }

  /* (non-Javadoc)
   * @see com.calvator.model.report.SensorReportDataHelper#filterSensorData(com.obmenix.varlib.model.sensors.Sensor, com.obmenix.varlib.model.sensors.SensorData, com.calvator.model.report.ReportFilter)
   */
  public SensorHistory filterSensorData(Sensor sensor, SensorData sensorData, ReportFilter filter) {
    SensorHistory rc=generateSensorHistory(sensor,sensorData);
    if ((filter != null) && (rc != null)) {
      // note that the rc object is filtered (another SensorHistory is not created/returned)
      filter.filter(rc);
    }

    return rc;
  }

  /* (non-Javadoc)
   * @see com.calvator.model.report.SensorReportDataHelper#generateSensorHistory(com.obmenix.varlib.model.sensors.Sensor, com.obmenix.varlib.model.sensors.SensorData)
   */
  public SensorHistory generateSensorHistory(Sensor sensor, SensorData sensorData) {
    SensorHistoryCreator shc=new SensorHistoryCreatorByType(svc,svt,isProg);
    SensorHistory rc=shc.createSensorHistory(sensor,sensorData.getTimes(),sensorData.getValues());
    rc.setAlertHistory(sensorData.getAlerts());
    return rc;
  }

  /* (non-Javadoc)
   * @see com.calvator.model.report.SensorReportDataHelper#generateSensorReportData(com.obmenix.varlib.model.sensors.Sensor, com.obmenix.varlib.model.sensors.SensorData, com.calvator.model.report.ReportFilter, long)
   */
  public SensorReportData generateSensorReportData(Sensor sensor,
                                                   SensorData sensorData,
                                                   ReportFilter filter,
                                                   long stopTimeInclusive) {
    // start with a new rc
    SensorReportData rc=new SensorReportData(sensorData.getPodId(),sensorData.getSensorId());

    // create and add allSensorHistory to the rc
    SensorHistory allSensorHistory=generateSensorHistory(sensor,sensorData);
    rc.setAllSensorHistory(allSensorHistory);

    // create, filter (if necessary), and add filteredSensorHistory to the rc
    if (filter != null) {
      SensorHistory filteredSensorHistory=filterSensorData(sensor,sensorData,filter);
      rc.setFilteredSensorHistory(filteredSensorHistory);// add
    }

    // create and add sensorSummaryData (summary points are ALWAYS taken from the "all" data)
    SensorSummaryData sensorSummaryData=summarizeSensorData(sensor,sensorData,stopTimeInclusive);
    rc.setSensorSummaryData(sensorSummaryData);

    // add the ALL SensorHistory statistical data
    if ((allSensorHistory != null) && (allSensorHistory.size() >= 2)) {
      // get the OLS data
      double[] olsStats=SensorHistoryTrendlineCalculator.getOLSRegression(allSensorHistory,sensor,svc,svt);
      if (olsStats.length == 2) {// sanity
        rc.setTrendlineB(olsStats[0]);
        rc.setTrendlineM(olsStats[1]);
      }
    }

    return rc;
  }

  /* (non-Javadoc)
   * @see com.calvator.model.report.SensorReportDataHelper#calculateTrendline(com.obmenix.varlib.model.sensors.Sensor, com.obmenix.varlib.model.sensors.SensorData)
   */
  public double[] calculateTrendline(Sensor sensor, SensorData sd) {
    double[] rc=new double[2];
    if ((sd != null) && (sd.getTimes().length >= 2)) {
      rc=SensorHistoryTrendlineCalculator.getOLSRegression(sd.getTimes(),sd.getValues(),sensor,svc,svt);
    }

    return rc;
  }

  /* (non-Javadoc)
   * @see com.calvator.model.report.SensorReportDataHelper#summarizeSensorData(com.obmenix.varlib.model.sensors.Sensor, com.obmenix.varlib.model.sensors.SensorData, long)
   */
  public SensorSummaryData summarizeSensorData(Sensor sensor,
                                               SensorData sd,
                                               long stopTimeInclusive) {
    // ignore all and filtered
    SensorHistory sh=generateSensorHistory(sensor,sd);// the whole history
    if ((sh == null) || (sh.size() == 0)) {
      // no way to summarize; no data
      return null;// premature exit optimization
    }

    sh.normalizeSensorValues(sensor,svc,svt);

    SensorSummaryData rc=new SensorSummaryData(sh.getDeviceId(),sensor,stopTimeInclusive);
    rc.addData(sh,true);// adding the whole history (delta will be accurate)
    rc.setLastTime(sh.getTime(sh.size()-1));// note size() -1 !
    rc.setSensorValue(sh.getSensorValue(sensor,sh.size()-1));// note size() -1 !
    return rc;
  }

}
