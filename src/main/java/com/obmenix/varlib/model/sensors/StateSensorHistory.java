package com.obmenix.varlib.model.sensors;

/**
 * The history of a state sensor: each value is the index of a state, -1 for a gap.
 */
public class StateSensorHistory extends SensorHistory {

    private int[] values;

    public StateSensorHistory(String deviceId, long[] times, int[] values) {
        super(deviceId, times);
        this.values = values;
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    @Override
    public SensorValue<?> getSensorValue(Sensor sensor, int index) {
        return new SensorValue<Integer>(sensor, (values[index] < 0) ? null : Integer.valueOf(values[index]),
                getSeverity(index));
    }
}
