package com.calvator.model.threshold;

import com.calvator.xfer.events.ServerEvent;

/**
 * Event fired when there are create/update/delete on ExposedAlarmSet.
 *
 */
public final class ExposedAlarmSetEvent extends ServerEvent {

    private final String deviceIdentifier;
    private final ServerEvent.EventType eventType;

    /** Constructor
     * @param identifier     deviceIdentifier
     * @param eventType      event trigger
     */
    public ExposedAlarmSetEvent(final String identifier, final ServerEvent.EventType eventType) {
        if(identifier == null || eventType == null) throw new IllegalArgumentException();
        this.deviceIdentifier = identifier;
        this.eventType = eventType;
    }

    /** Return deviceIdentifier
     * @return deviceIdentifier
     */
    public String getDeviceIdentifier() { return this.deviceIdentifier; }

    /** Return event type. It may be a CREATE, UPDATE, DELETE.
     * @return event type
     **/
    public ServerEvent.EventType getEventType() { return eventType; }
}
