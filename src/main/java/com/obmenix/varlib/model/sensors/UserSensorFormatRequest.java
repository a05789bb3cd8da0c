package com.obmenix.varlib.model.sensors;

/**
 * How a user asks for sensor values to be shown: metric or US units, and
 * how many fraction digits (-1 for the sensor's own precision).
 */
public class UserSensorFormatRequest {

    private final boolean metric;
    private final int fractionDigits;

    public UserSensorFormatRequest(boolean metric, int fractionDigits) {
        this.metric = metric;
        this.fractionDigits = fractionDigits;
    }

    public boolean isMetric() {
        return metric;
    }

    public int getFractionDigits() {
        return fractionDigits;
    }
}
