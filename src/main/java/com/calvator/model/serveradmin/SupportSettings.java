package com.calvator.model.serveradmin;

/**
 * Container for support account settings.
 */
public class SupportSettings {
    private boolean supportPasswordSet;

    /**
     * Creates a new SupportSettings object.
     */
    public SupportSettings() {
    }

    /**
     * Returns <code>true</code> if the support password has been set
     * @return True if support password has been set
     */
    public boolean isSupportPasswordSet() {
        return supportPasswordSet;
    }

    /**
     * Sets the field which keeps track if support password has been set
     * @param supportPasswordSet The new value to set the field
     */
    public void setSupportPasswordSet(boolean supportPasswordSet) {
        this.supportPasswordSet = supportPasswordSet;
    }
}
