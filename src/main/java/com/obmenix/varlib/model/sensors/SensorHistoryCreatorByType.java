package com.obmenix.varlib.model.sensors;

/**
 * Makes the history that fits the kind of sensor: numbers for a
 * {@link NumberSensor}, state indexes for a sensor with state labels, and
 * text for any other. A sample stored empty is a gap: NaN for a number,
 * -1 for a state.
 */
public class SensorHistoryCreatorByType implements SensorHistoryCreator {

    /**
     * @param svc the caller's calculator
     * @param svt the caller's translator
     * @param isProg the caller's progression flag
     * (the histories made here are raw data and depend on none of them)
     */
    public SensorHistoryCreatorByType(SensorValueCalculator svc, ISensorValueTranslator svt, boolean isProg) {
    }

    public SensorHistory createSensorHistory(Sensor sensor, long[] times, String[] values) {
        String deviceId = sensor.getString(Sensor.SLOT_POD_ID);
        if (sensor instanceof NumberSensor) {
            double[] nums = new double[values.length];
            for (int i = 0; i < values.length; i++) {
                String v = values[i];
                nums[i] = ((v == null) || (v.length() == 0)) ? Double.NaN : Double.parseDouble(v);
            }
            return new NumberSensorHistory(deviceId, times, nums);
        }
        if (sensor.get(Sensor.SLOT_ENUM) != null) {
            int[] states = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                String v = values[i];
                states[i] = ((v == null) || (v.length() == 0)) ? -1 : Integer.parseInt(v);
            }
            return new StateSensorHistory(deviceId, times, states);
        }
        return new StringSensorHistory(deviceId, times, values.clone());
    }
}
