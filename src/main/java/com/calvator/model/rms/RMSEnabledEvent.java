/*
 * Immutable server event carrying a single enabled flag, fixed when the event is built.
 */
package com.calvator.model.rms;

import com.calvator.xfer.events.ServerEvent;

public class RMSEnabledEvent extends ServerEvent {
    private final boolean enabled;
    
    public RMSEnabledEvent( boolean enabled ) {
        this.enabled = enabled;
    }
    
    public boolean getEnabled() {
        return enabled;
    }
}
