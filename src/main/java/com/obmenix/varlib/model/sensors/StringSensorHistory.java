/*
 * Keeps text samples parallel to the inherited sample times, so value i belongs to time i.
 */
package com.obmenix.varlib.model.sensors;

/**
 * The history of a sensor whose values are text.
 */
public class StringSensorHistory extends SensorHistory {

    private String[] values;

    public StringSensorHistory(String deviceId, long[] times, String[] values) {
        super(deviceId, times);
        // Kept by reference; callers wanting their own copy must clone.
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    @Override
    public SensorValue<?> getSensorValue(Sensor sensor, int index) {
        // Text is passed as stored, null included; severity is looked up from alerts open at time
        // i.
        return new SensorValue<String>(sensor, values[index], getSeverity(index));
    }
}
