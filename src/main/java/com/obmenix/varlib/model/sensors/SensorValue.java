package com.obmenix.varlib.model.sensors;

import com.obmenix.varlib.model.devices.Severity;

/**
 * One value of a sensor, with the severity the sensor had at that time.
 *
 * @param <T> type of the value
 */
public class SensorValue<T> {

    private final Sensor sensor;
    private final T value;
    private final Severity severity;

    public SensorValue(Sensor sensor, T value, Severity severity) {
        this.sensor = sensor;
        this.value = value;
        this.severity = severity;
    }

    public Sensor getSensor() {
        return sensor;
    }

    public T getValue() {
        return value;
    }

    public Severity getSeverity() {
        return severity;
    }

    /**
     * @param svc the calculator
     * @param svt the translator of the viewing user, or <code>null</code>
     * @param isNormalized <code>true</code> if the value is already in the display units
     * @param ctx the context to calculate in, <code>null</code> for the sensor's own
     * @param ufr the user's format request, <code>null</code> for the calculator's
     * @return the value as shown to the user
     */
    public CalculatedSensorValue getCalculatedValue(SensorValueCalculator svc, ISensorValueTranslator svt,
                                                    boolean isNormalized, SensorCalculationContext ctx,
                                                    UserSensorFormatRequest ufr) {
        return svc.calculate(this, svt, isNormalized, ctx, ufr);
    }
}
