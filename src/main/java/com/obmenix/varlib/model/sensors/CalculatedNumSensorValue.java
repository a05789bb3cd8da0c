package com.obmenix.varlib.model.sensors;

/**
 * A number sensor value as shown to the user, with its number in the
 * display units and the short label of those units.
 */
public class CalculatedNumSensorValue extends CalculatedSensorValue {

    private final double displayNumValue;
    private final String displayUnitsShortLabel;

    public CalculatedNumSensorValue(String displayValue, boolean displayValueOk,
                                    double displayNumValue, String displayUnitsShortLabel) {
        super(displayValue, displayValueOk);
        this.displayNumValue = displayNumValue;
        this.displayUnitsShortLabel = displayUnitsShortLabel;
    }

    public double getDisplayNumValue() {
        return displayNumValue;
    }

    public String getDisplayUnitsShortLabel() {
        return displayUnitsShortLabel;
    }
}
