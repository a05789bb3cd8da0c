package com.obmenix.varlib.model.sensors;

/**
 * A sensor value as shown to the user.
 */
public class CalculatedSensorValue {

    private final String displayValue;
    private final boolean displayValueOk;

    public CalculatedSensorValue(String displayValue, boolean displayValueOk) {
        this.displayValue = displayValue;
        this.displayValueOk = displayValueOk;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    /**
     * @return <code>false</code> when the value could not be shown (no value, not a number)
     */
    public boolean isDisplayValueOk() {
        return displayValueOk;
    }
}
