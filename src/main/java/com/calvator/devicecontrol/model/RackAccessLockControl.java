package com.calvator.devicecontrol.model;

import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarNLSStringList;

/**
 * The Access Lock control for a RACK - This encapsulates the rack access lock
 * control element.
 */
public class RackAccessLockControl extends StateControl {

    private static final Integer UNINITIALIZED_VALUE = -1;
    private Integer setToVal = UNINITIALIZED_VALUE;

    /**
     * Construct a rack control object.
     *
     * @param ID Control ID.
     * @param deviceID Device ID of the device associated with this control.
     * @param label Control label.
     * @param statusLabels NLS String list of all status constants.
     * @param otherLabels List of NLS Strings for state labels.
     * @param otherControlLabels List of NLS Strings for control labels.
     */
    public RackAccessLockControl(
            String ID,
            String deviceID,
            nbVarNLSString label,
            nbVarNLSStringList statusLabels,
            nbVarNLSStringList otherLabels,
            nbVarNLSStringList otherControlLabels) {
        super(
            ID,
            deviceID,
            label,
            statusLabels,
            otherLabels,
            otherControlLabels
        );
    }

    @Override
    public boolean isSetToValueInitialized() {
        return !UNINITIALIZED_VALUE.equals(setToVal);
    }

    @Override
    public Integer getSetToValue() {
        return setToVal;
    }

    @Override
    public void setSetToValue(Number val) {
        if (isValidControlValue(val)) {
            this.setToVal = val.intValue();
        }
    }

    @Override
    public String toString() {
        return super.toString() + ", setToVal=" + setToVal;
    }

}
