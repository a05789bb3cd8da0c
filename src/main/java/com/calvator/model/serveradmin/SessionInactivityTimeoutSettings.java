/*
 * Holds an inactivity timeout interval and an on/off flag as plain mutable fields, which default
 * to zero and false until set.
 */
package com.calvator.model.serveradmin;

public class SessionInactivityTimeoutSettings {
    private int sessionInactivityTimeoutIntervalInMins;
    private boolean isSessionInactivityActive;

    public SessionInactivityTimeoutSettings() {

    }

    public int getSessionInactivityTimeoutInterval() {
        return this.sessionInactivityTimeoutIntervalInMins;
    }

    /**
     * Stores any int without a range check, so zero or negative values pass through unchanged.
     */
    public void setSessionInactivityTimeoutInterval(int sessionInactivityTimeoutInterval) {
        this.sessionInactivityTimeoutIntervalInMins = sessionInactivityTimeoutInterval;
    }

    public boolean isSessionInactivityActive() {
        return this.isSessionInactivityActive;
    }

    public void setSessionInactivityActive(boolean sessionInactivityActiveState) {
        this.isSessionInactivityActive = sessionInactivityActiveState;
    }
}
