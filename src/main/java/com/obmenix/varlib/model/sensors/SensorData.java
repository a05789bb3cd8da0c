package com.obmenix.varlib.model.sensors;

import com.obmenix.varlib.model.alert.Alert;

import java.util.Collection;

/**
 * The raw data read for one sensor: sample times, the values as stored
 * (text), and the alerts of the sensor in that time.
 */
public class SensorData {

    private final String podId;
    private final String sensorId;
    private final long[] times;
    private final String[] values;
    private final Collection<Alert> alerts;

    public SensorData(String podId, String sensorId, long[] times, String[] values, Collection<Alert> alerts) {
        this.podId = podId;
        this.sensorId = sensorId;
        this.times = times;
        this.values = values;
        this.alerts = alerts;
    }

    public String getPodId() {
        return podId;
    }

    public String getSensorId() {
        return sensorId;
    }

    public long[] getTimes() {
        return times;
    }

    public String[] getValues() {
        return values;
    }

    public Collection<Alert> getAlerts() {
        return alerts;
    }
}
