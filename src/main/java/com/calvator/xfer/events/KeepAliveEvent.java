package com.calvator.xfer.events;

import java.io.Serializable;

/**
 * This event is sent to keep the session alive.
 * 
 */
@SuppressWarnings("serial")
public class KeepAliveEvent implements Serializable {
    private final String _sessionId;

    public KeepAliveEvent(final String sessionId) {
        this._sessionId = sessionId;
    }

    public String getSessionId() {
        return _sessionId;
    }
}
