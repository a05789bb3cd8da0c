/*
 * Immutable server event carrying a single submitted flag, fixed when the event is built.
 */
package com.calvator.model.rms;

import com.calvator.xfer.events.ServerEvent;

public class RMSSubmittedEvent extends ServerEvent {
    private final boolean submitted;
    
    public RMSSubmittedEvent( boolean submitted ) {
        this.submitted = submitted;
    }
    
    public boolean getSubmitted() {
        return submitted;
    }
}
