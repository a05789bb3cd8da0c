/*
 * Wraps a number reading as a number sensor value; the two-argument form gives it severity NONE.
 */
package com.obmenix.varlib.model.sensors;

import com.obmenix.varlib.model.devices.Severity;

/**
 * A value of a number sensor.
 */
public class NumberSensorValue extends SensorValue<Double> {

    public NumberSensorValue(NumberSensor sensor, double value) {
        this(sensor, value, Severity.NONE);
    }

    public NumberSensorValue(NumberSensor sensor, double value, Severity severity) {
        // The double is boxed to match SensorValue<Double>; NaN is kept as it is.
        super(sensor, Double.valueOf(value), severity);
    }
}
