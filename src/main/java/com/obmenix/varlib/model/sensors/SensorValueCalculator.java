package com.obmenix.varlib.model.sensors;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Turns sensor values into what the user sees: numbers converted into the
 * units the user asked for (metric or US) and formatted with the sensor's
 * precision in the user's locale; states shown by their labels; all text
 * resolved by the user's translator.
 */
public class SensorValueCalculator {

    private final UserSensorFormatRequest formatRequest;

    /**
     * @param formatRequest the user's default format request
     */
    public SensorValueCalculator(UserSensorFormatRequest formatRequest) {
        this.formatRequest = formatRequest;
    }

    public UserSensorFormatRequest getUserSensorFormatRequest() {
        return formatRequest;
    }

    /**
     * @param sensor a sensor
     * @param ufr the format request, <code>null</code> for the calculator's
     * @param svt the user's translator for the units label, or <code>null</code>
     * @return the display units and conversion of a number sensor; <code>null</code> for other sensors
     */
    public SensorCalculationContext getCalcContext(Sensor sensor, UserSensorFormatRequest ufr,
                                                   ISensorValueTranslator svt) {
        if (!(sensor instanceof NumberSensor)) {
            return null;
        }
        if (ufr == null) {
            ufr = formatRequest;
        }
        int digits = (ufr.getFractionDigits() >= 0) ? ufr.getFractionDigits() : sensor.getInt(NumberSensor.SLOT_PRECISION);
        String altId = sensor.getString(NumberSensor.SLOT_ALT_UNITS_ID);
        boolean alt = (altId != null) && (ufr.isMetric() != sensor.getBool(NumberSensor.SLOT_METRIC));
        String units = sensor.getString(alt ? NumberSensor.SLOT_ALT_UNITS_LABEL : NumberSensor.SLOT_UNITS_LABEL);
        if ((units != null) && (svt != null)) {
            units = svt.resolveSensorValueString(units);
        }
        if (alt) {
            return new NumSensorCalculationContext(altId, units, sensor.getDouble(NumberSensor.SLOT_ALT_SCALE),
                    sensor.getDouble(NumberSensor.SLOT_ALT_ADD), digits);
        }
        return new NumSensorCalculationContext(sensor.getString(NumberSensor.SLOT_UNITS_ID), units, 1d, 0d, digits);
    }

    /**
     * @param sv the value
     * @param svt the user's translator, or <code>null</code>
     * @param isNormalized <code>true</code> if a number is already in the display units
     * @param ctx the context, <code>null</code> for the sensor's under <code>ufr</code>
     * @param ufr the format request, <code>null</code> for the calculator's
     * @return the value as shown
     */
    public CalculatedSensorValue calculate(SensorValue<?> sv, ISensorValueTranslator svt, boolean isNormalized,
                                           SensorCalculationContext ctx, UserSensorFormatRequest ufr) {
        Object value = sv.getValue();
        if (sv instanceof NumberSensorValue) {
            NumSensorCalculationContext numCtx = (NumSensorCalculationContext)
                    ((ctx instanceof NumSensorCalculationContext) ? ctx : getCalcContext(sv.getSensor(), ufr, svt));
            double num = ((Double) value).doubleValue();
            if (!isNormalized) {
                num = numCtx.toDisplay(num);
            }
            String units = numCtx.getDisplayUnitsShortLabel();
            if (Double.isNaN(num)) {
                return new CalculatedNumSensorValue("", false, num, units);
            }
            NumberFormat nf = NumberFormat.getInstance((svt != null) ? svt.getLocale() : Locale.getDefault());
            nf.setMinimumFractionDigits(numCtx.getFractionDigits());
            nf.setMaximumFractionDigits(numCtx.getFractionDigits());
            return new CalculatedNumSensorValue(nf.format(num), true, num, units);
        }
        if (value == null) {
            return new CalculatedSensorValue("", false);
        }
        String text = value.toString();
        if (value instanceof Integer) {
            String label = sv.getSensor().getStateLabel(((Integer) value).intValue());
            if (label != null) {
                text = label;
            }
        }
        if (svt != null) {
            text = svt.resolveSensorValueString(text);
        }
        return new CalculatedSensorValue(text, true);
    }
}
