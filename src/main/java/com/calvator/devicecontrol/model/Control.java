package com.calvator.devicecontrol.model;

import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarNLSStringList;

/**
 * Class that defines a control.
 *
 * @param <T> Get/Set value type for this Control.
 */
abstract public class Control<T extends Number> {

    /**
     * Identifier returned by getID and printed first by toString.
     */
    private final String ID;

    /** ID of the device associated with the control. */
    private final String deviceID;
    private final nbVarNLSString label;
    private int status;

    /** NLS strings for the status values. */
    private final nbVarNLSStringList statusLabels;
    private boolean locked;

    /** Constant definition for the status type: OK. */
    public static int CONTROL_STATUS_OK = 0;

    /** Constant definition for the status type: UNAVAILABLE. */
    public static int CONTROL_STATUS_UNAVAIL = 1;

    /** Constant definition for the status type: UNPLUGGED. */
    public static int CONTROL_STATUS_UNPLUGGED = 2;

    /** Constant definition for the status type: ERROR. */
    public static int CONTROL_STATUS_ERROR = 3;

    /**
     * Construct a control. This is the only constructor for this object.
     *
     * @param ID Control ID.
     * @param deviceID Device ID of the device associated with this Control.
     * @param label Control label.
     * @param statusLabels NLS String list of all status constants.
     */
    Control(
            String ID,
            String deviceID,
            nbVarNLSString label,
            nbVarNLSStringList statusLabels) {
        this.ID = ID;
        this.label = label;
        this.deviceID = deviceID;
        this.statusLabels = statusLabels;
        // A new control always starts at CONTROL_STATUS_OK, even when statusLabels is null or
        // empty, so this is the one status that setStatus cannot be relied on to reach.
        status = CONTROL_STATUS_OK;
        setLocked(false);
    }

    public String getID() {
        return ID;
    }

    /**
     * Return the device ID of the device associated with this Control.
     *
     * @return Device ID.
     */
    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Get the label assigned to the Control.
     *
     * @return Control label.
     */
    public String getLabel() {
        // The label must not be null; getLabel and toString throw NullPointerException otherwise.
        return label.toString();
    }

    /**
     * Get the status of the Control.
     *
     * @return Status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Set the status of the Control.
     *
     * @param status New status.
     */
    public void setStatus(int status) {
        // The accepted range comes from the label list size, not from the status constants. With
        // two labels, setStatus(3) is ignored. A null list or an out-of-range value leaves the
        // current status unchanged without any signal.
        if (statusLabels != null) {
            int size = statusLabels.size();
            if ((status >= 0) && (status < size)) {
                this.status = status;
            }
        }
    }

    /**
     * Get a status label for a specified status.
     *
     * @param status Status ID for the label requested.
     * @return Status label.
     */
    public String getStatusLabel(int status) {
        // Returns null when no label list is set or the status has no matching label.
        String rv = null;
        if (statusLabels != null) {
            int size = statusLabels.size();
            if ((status >= 0) && (status < size)) {
                rv = statusLabels.get(status).toString();
            }
        }
        return rv;
    }

    /**
     * Gets the status of whether setToValue has been set or not.
     *
     * @return true if setToValue is set, otherwise false.
     */
    abstract public boolean isSetToValueInitialized();

    /**
     * Get the set to value for this control instance.
     *
     * @return Set to value.
     */
    abstract public T getSetToValue();

    /**
     * Set the set to value for the control after verifying
     * that the requested value is valid.
     *
     * @param val Desired set to value.
     */
    abstract public void setSetToValue(Number val);

    /**
     * Verify a requested set to value.
     *
     * @param val Value to verify.
     * @return true if the value is valid. Otherwise false.
     */
    abstract public boolean isValidControlValue(Number val);

    /**
     * Return the current value of the Control.
     *
     * @return Current value.
     */
    abstract public T getValue();

    /**
     * Test if the control is locked.
     *
     * @return true if the Control is locked, otherwise false.
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Set the state of the locked flag.
     *
     * @param locked New value of the locked flag.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Override toString to provide a printable representation of this object.
     *
     * @return String representing instance state.
     */
    @Override
    public String toString() {
        StringBuilder rv = new StringBuilder();
        rv.append("ControlID=").append(ID);
        rv.append(", DisplayLabel=").append(label.toString());
        rv.append(", Status=").append(status);
        rv.append(", LockStatus=").append(locked);
        return rv.toString();
    }

}
