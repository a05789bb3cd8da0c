package com.calvator.xfer.events;

/**
 * Server event signaling that a session has timed out due to inactivity.
 * 
 */
@SuppressWarnings("serial")
public class InactivityTimeoutEvent extends ServerEvent {

    private final String sessionId;
    
    public InactivityTimeoutEvent(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }
}
