package com.calvator.xfer.events;

import com.obmenix.isxc.util.Host;
import com.calvator.event.EventChannelEvent;

/**
 * Base class of all Server events. Provides additional functionality to add host on which this event
 * took place.
 *
 */
public abstract class ServerEvent extends EventChannelEvent {
    
    private Host _host;

    
    public static enum EventType {
        CREATE, UPDATE, CREATE_OR_UPDATE, DELETE
    }
    public ServerEvent() {
        super("");
    }

    public Host getHost() {
        return _host;
    }

    public void setHost(final Host host) {
        _host = host;
    }
}
