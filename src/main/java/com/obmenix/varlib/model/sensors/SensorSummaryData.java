package com.obmenix.varlib.model.sensors;

/**
 * Summary of a sensor's history up to a stop time: minimum, maximum,
 * average and delta (last minus first) of a number sensor's values in the
 * display units they were normalized to, and the last value and its time.
 */
public class SensorSummaryData {

    private final String deviceId;
    private final Sensor sensor;
    private final long stopTimeInclusive;
    private int count;
    private double min;
    private double max;
    private double sum;
    private double first;
    private double last;
    private long lastTime;
    private SensorValue<?> sensorValue;
    private SensorCalculationContext calcContext;
    private UserSensorFormatRequest formatRequest;

    /**
     * @param deviceId the sensor's device
     * @param sensor the sensor
     * @param stopTimeInclusive samples after this time are left out
     */
    public SensorSummaryData(String deviceId, Sensor sensor, long stopTimeInclusive) {
        this.deviceId = deviceId;
        this.sensor = sensor;
        this.stopTimeInclusive = stopTimeInclusive;
    }

    /**
     * Adds the samples of a history (gaps, NaN, are skipped).
     * @param sh the history, normalized
     * @param fromStart <code>true</code> if the history starts the data: the summary starts over with it
     */
    public void addData(SensorHistory sh, boolean fromStart) {
        if (fromStart) {
            count = 0;
            sum = 0d;
        }
        calcContext = sh.getCalcContext();
        formatRequest = sh.getUserSensorFormatRequest();
        if (!(sh instanceof NumberSensorHistory)) {
            return;
        }
        double[] values = ((NumberSensorHistory) sh).getNormalizedValues();
        for (int i = 0; i < values.length; i++) {
            double v = values[i];
            if ((sh.getTime(i) > stopTimeInclusive) || Double.isNaN(v)) {
                continue;
            }
            if (count == 0) {
                min = v;
                max = v;
                first = v;
            }
            min = Math.min(min, v);
            max = Math.max(max, v);
            sum += v;
            last = v;
            count++;
        }
    }

    private SensorValue<?> numValue(double v) {
        return (count == 0) ? null : new NumberSensorValue((NumberSensor) sensor, v);
    }

    public SensorValue<?> getMin() {
        return numValue(min);
    }

    public SensorValue<?> getMax() {
        return numValue(max);
    }

    public SensorValue<?> getAverage() {
        return numValue(sum / count);
    }

    public SensorValue<?> getDelta() {
        return numValue(last - first);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Sensor getSensor() {
        return sensor;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * @return the last raw value
     */
    public SensorValue<?> getSensorValue() {
        return sensorValue;
    }

    public void setSensorValue(SensorValue<?> sensorValue) {
        this.sensorValue = sensorValue;
    }

    /**
     * @return the context the summary values are in, <code>null</code> if none
     */
    public SensorCalculationContext getCalcContext() {
        return calcContext;
    }

    public UserSensorFormatRequest getUserSensorFormatRequest() {
        return formatRequest;
    }
}
