package com.obmenix.varlib.model.sensors;

import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.impl.PersistentImpl;

/**
 * A sensor of a device, stored as a record of named slots: its ID, its class
 * path (the appliance class, e.g. <code>/nbSensor/nbNumSensor/nbTempSensor</code>)
 * and the slots below.
 */
public class Sensor extends PersistentImpl<nbVarValue> {

    /** Display label (may be an NLS string). */
    public static final String SLOT_LABEL = "label";
    /** ID of the pod (device) the sensor belongs to. */
    public static final String SLOT_POD_ID = "podId";
    /** Set for a sensor plugged into an external port. */
    public static final String SLOT_EXTERNAL = "external";
    /** Set for a status sensor of the device itself. */
    public static final String SLOT_STATUS = "status";
    /** Set for the sensor that reports logon errors. */
    public static final String SLOT_LOGON_ERROR = "logonError";
    /** State labels of a state sensor (value i is shown as label i). */
    public static final String SLOT_ENUM = "nbEnum";

    public boolean isExternal() {
        return getBool(SLOT_EXTERNAL);
    }

    public boolean isStatus() {
        return getBool(SLOT_STATUS);
    }

    public boolean isLogonErrorSensor() {
        return getBool(SLOT_LOGON_ERROR);
    }

    /**
     * @param state a state value
     * @return the label of that state, <code>null</code> if the sensor has no label for it
     */
    public String getStateLabel(int state) {
        nbVarStringList labels = (nbVarStringList) get(SLOT_ENUM);
        if ((labels == null) || (state < 0) || (state >= labels.size())) {
            return null;
        }
        nbVarString label = labels.get(state);
        return label.getValue();
    }

    /**
     * @param sensor a sensor
     * @return its label, or its ID if it has none
     */
    public static String getLabel(Sensor sensor) {
        String label = sensor.getString(SLOT_LABEL);
        return (label != null) ? label : sensor.getId();
    }
}
