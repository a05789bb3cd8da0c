/*
 * Holds what a report shows for one sensor, keyed by pod and sensor ID at construction. The other
 * parts are set one by one through setters. Nothing here computes. Histories and summary stay null
 * and trend coefficients stay 0 until a caller sets them.
 */
package com.obmenix.varlib.model.sensors;

/**
 * What a report shows of one sensor: its full history, the history thinned
 * by the report's filter, its summary, and its trendline <code>y = b + m * t</code>.
 */
public class SensorReportData {

    private final String podId;
    private final String sensorId;
    private SensorHistory allSensorHistory;
    /**
     * Subset of the full history kept by the report's filter; null until set.
     */
    private SensorHistory filteredSensorHistory;
    private SensorSummaryData sensorSummaryData;
    /**
     * Intercept b; a trendline never set reads as b = 0, m = 0, a flat line at zero.
     */
    private double trendlineB;
    /**
     * Slope m, applied to t in the same units as the sample times.
     */
    private double trendlineM;

    public SensorReportData(String podId, String sensorId) {
        this.podId = podId;
        this.sensorId = sensorId;
    }

    public String getPodId() {
        return podId;
    }

    public String getSensorId() {
        return sensorId;
    }

    public SensorHistory getAllSensorHistory() {
        return allSensorHistory;
    }

    public void setAllSensorHistory(SensorHistory allSensorHistory) {
        this.allSensorHistory = allSensorHistory;
    }

    public SensorHistory getFilteredSensorHistory() {
        return filteredSensorHistory;
    }

    public void setFilteredSensorHistory(SensorHistory filteredSensorHistory) {
        this.filteredSensorHistory = filteredSensorHistory;
    }

    public SensorSummaryData getSensorSummaryData() {
        return sensorSummaryData;
    }

    public void setSensorSummaryData(SensorSummaryData sensorSummaryData) {
        this.sensorSummaryData = sensorSummaryData;
    }

    public double getTrendlineB() {
        return trendlineB;
    }

    public void setTrendlineB(double trendlineB) {
        this.trendlineB = trendlineB;
    }

    public double getTrendlineM() {
        return trendlineM;
    }

    public void setTrendlineM(double trendlineM) {
        this.trendlineM = trendlineM;
    }
}
