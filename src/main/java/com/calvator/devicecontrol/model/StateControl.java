package com.calvator.devicecontrol.model;

import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarNLSStringList;

/**
 * General class to encapsulate elements that can take states.
 */
abstract public class StateControl extends Control<Integer> {

    private Integer value;

    /** Labels for the current value. */
    private final nbVarNLSStringList valueLabels;

    /** Labels for controlling the current value. */
    private final nbVarNLSStringList controlLabels;

    /**
     * Construct a state control object.
     *
     * @param ID Control ID.
     * @param deviceID Device ID of the device associated with this control.
     * @param label Control label.
     * @param statusLabels NLS String list of all status labels.
     * @param valueLabels The list of labels for the value state. 
     * @param controlLabels The list of labels for the control value state.
     */
    StateControl(
            String ID,
            String deviceID,
            nbVarNLSString label,
            nbVarNLSStringList statusLabels,
            nbVarNLSStringList valueLabels,
            nbVarNLSStringList controlLabels) {
        super(ID, deviceID, label, statusLabels);

        this.valueLabels = valueLabels;
        this.controlLabels = controlLabels;
        setValue(0);
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public void setValue(Integer val) {
        if (isValidValue(val)) {
           value = val;
        }
    }

    /**
     * Return the possible labels for this control's value.
     *
     * @return Value labels.
     */
    public String[] getValueLabels() {
        String[] rv = null;
        if (valueLabels != null) {
            rv = new String[valueLabels.size()];
            for (int i = 0, len = valueLabels.size(); i < len; i++) {
                rv[i] = valueLabels.get(i).toString();
            }
        }
        return rv;
    }

    /**
     * Get the Label for the given "state" (value) of the control.
     *
     * @param value Value to look up.
     * @return label for the state, or null if the value is not valid.
     */
    public String getValueLabel(int value) {
        String rv = null;
        if (isValidValue(value)) {
            rv = valueLabels.get(value).toString();
        }
        return rv;
    }

    /**
     * Get the possible labels for controlling this control's value.
     *
     * @return Control labels.
     */
    public String[] getControlLabels() {
        String[] rv = null;
        if (controlLabels != null) {
            rv = new String[controlLabels.size()];
            for (int i = 0, len = controlLabels.size(); i < len; i++) {
                rv[i] = controlLabels.get(i).toString();
            }
        }
        return rv;
    }

    /**
     * Return the defined label for the given controlling value.
     *
     * @param value Control value to look up.
     * @return Label defined for the control value.
     */
    public String getControlLabel(int value) {
        String rv = null;
        if (isValidControlValue(value)) {
            rv = controlLabels.get(value).toString();
        }
        return rv;
    }

    /**
     * Verify that the passed-in value corresponds to a valid
     * value label in the value label list.
     *
     * @param value Value to verify.
     * @return True if the value is valid. False otherwise.
     */
    public boolean isValidValue(int value) {
        boolean rv = false;
        int maxVal = 0;

        if (valueLabels != null) {
            maxVal = valueLabels.size();
        }

        if ((value >= 0) && (value < maxVal)) {
            rv = true;
        }
        return rv;
    }

    /**
     * Verify that the passed-in value corresponds to a valid
     * value label in the control label list.
     *
     * @param value Value to verify.
     * @return True if the value is valid. False otherwise.
     */
    @Override
    public boolean isValidControlValue(Number value) {
        boolean rv = false;
        int maxVal = 0;

        if (controlLabels != null) {
            maxVal = controlLabels.size();
        }

        if ((value.intValue() >= 0) && (value.intValue() < maxVal)) {
            rv = true;
        }
        return rv;
    }

    @Override
    public String toString() {
        StringBuilder rv = new StringBuilder(super.toString());
        rv.append(", value=").append(value);
        if (valueLabels != null) {
            for (nbVarNLSString s : valueLabels) {
                rv.append(", valueLabel=").append(s.toString());
            }
        }
        if (controlLabels != null) {
            for (nbVarNLSString s : controlLabels) {
                rv.append(", controlLabel=").append(s.toString());
            }
        }
        return rv.toString();

    }
}
