/*
 * Keeps a number sensor's raw values beside their times, and can fill a second array with those
 * values converted to display units.
 */
package com.obmenix.varlib.model.sensors;

/**
 * The history of a number sensor.
 */
public class NumberSensorHistory extends SensorHistory {

    private double[] values;
    private double[] normalizedValues;

    public NumberSensorHistory(String deviceId, long[] times, double[] values) {
        super(deviceId, times);
        this.values = values;
    }

    public double[] getValues() {
        return values;
    }

    public void setValues(double[] values) {
        this.values = values;
        // Clearing the converted array stops it describing old values; getNormalizedValues then
        // falls back to the raw ones.
        normalizedValues = null;
    }

    /**
     * @return the values in the display units once normalized, else the raw values
     */
    public double[] getNormalizedValues() {
        return (normalizedValues != null) ? normalizedValues : values;
    }

    @Override
    public SensorValue<?> getSensorValue(Sensor sensor, int index) {
        // index must be a valid position in values, and sensor must be a NumberSensor or the cast
        // throws ClassCastException.
        return new NumberSensorValue((NumberSensor) sensor, values[index], getSeverity(index));
    }

    @Override
    public void normalizeSensorValues(Sensor sensor, SensorValueCalculator svc, ISensorValueTranslator svt) {
        super.normalizeSensorValues(sensor, svc, svt);
        NumSensorCalculationContext ctx = (NumSensorCalculationContext) getCalcContext();
        normalizedValues = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each value goes through toDisplay; with scale 1.8 and add 32, a raw 20 becomes 20 *
            // 1.8 + 32 = 68.
            normalizedValues[i] = ctx.toDisplay(values[i]);
        }
    }
}
