package com.obmenix.varlib.model.sensors;

/**
 * How the values of a number sensor are shown: in which units, and the
 * linear conversion from the sensor's units into them.
 */
public class NumSensorCalculationContext implements SensorCalculationContext {

    private final String displayUnitsVarID;
    private final String displayUnitsShortLabel;
    private final double scale;
    private final double add;
    private final int fractionDigits;

    public NumSensorCalculationContext(String displayUnitsVarID, String displayUnitsShortLabel,
                                       double scale, double add, int fractionDigits) {
        this.displayUnitsVarID = displayUnitsVarID;
        this.displayUnitsShortLabel = displayUnitsShortLabel;
        this.scale = scale;
        this.add = add;
        this.fractionDigits = fractionDigits;
    }

    public String getDisplayUnitsVarID() {
        return displayUnitsVarID;
    }

    public String getDisplayUnitsShortLabel() {
        return displayUnitsShortLabel;
    }

    public int getFractionDigits() {
        return fractionDigits;
    }

    /**
     * @param value a value in the sensor's units
     * @return the value in the display units
     */
    public double toDisplay(double value) {
        return value * scale + add;
    }
}
