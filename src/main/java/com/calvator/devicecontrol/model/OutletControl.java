package com.calvator.devicecontrol.model;

import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarNLSStringList;

/**
 * This encapsulates an outlet control.
 */
public class OutletControl extends StateControl {

    private static final Integer UNINITIALIZED_VALUE = -1;
    private Integer setToVal = UNINITIALIZED_VALUE;

    /**
     * Construct an outlet object.
     *
     * @param ID Outlet ID.
     * @param deviceID Device ID of the device associated with this control.
     * @param label Outlet label.
     * @param statusLabels NLS String list of all status constants.
     * @param outletLabels List of NLS Strings for state labels.
     * @param outletControlLabels List of NLS Strings for control labels.
     */
    public OutletControl(
            String ID,
            String deviceID,
            nbVarNLSString label,
            nbVarNLSStringList statusLabels,
            nbVarNLSStringList outletLabels,
            nbVarNLSStringList outletControlLabels) {
        super(
            ID,
            deviceID,
            label,
            statusLabels,
            outletLabels,
            outletControlLabels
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
