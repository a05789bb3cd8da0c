package com.calvator.model.serveradmin;

import com.calvator.xfer.events.ServerEvent;

/**
 * Class representing a network settings event.
 * <p>
 *     The event is issued when changes are done to the server's network settings.
 * <p>
 */
public class NetworkSettingsEvent
    extends ServerEvent
{
    /**
     * Enumeration of network setting events types.
     */
    public enum Type {
        /**
         * When changes are done to the network.
         */
        REFRESH,

        /**
         * When send when a reboot is expected
         */
        RESTART
    }

    private final Type type;

    /**
     * Creates a new network settings event.
     *
     * @param type Event type.
     */
    public NetworkSettingsEvent(Type type) {
        this.type = type;
    }

    /**
     * Returns the event type.
     * @return Event type.
     */
    public Type getType() {
        return type;
    }

}
