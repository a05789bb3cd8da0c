package com.calvator.event;

import java.util.EventObject;

/**
 * The <code>EventChannelEvent</code> class defines all events that may
 * be sent over the <code>EventChannel</code>.  It is not required that
 * subclasses place data in the event at future points in processing.
 * <p>
 * The event contains a timestamp indicating when the event was created
 * and a source mechanism that can be used to obtain details about the
 * context when the event was created.
 *
 */
public abstract class EventChannelEvent extends EventObject {

    private final long _timestamp;

    /**
     * Creates an <code>EventChannelEvent</code> instance.  The timestamp is
     * gleaned from the system.
     *
     * @param src Source of the event (context).
     */
    public EventChannelEvent(Object src) {
        super(src);
        _timestamp = System.currentTimeMillis();
    }

    /**
     * Get the timestamp given to this event upon creation, which is the
     * time it occurred.
     *
     * @return the timestamp
     */
    public final long getTimestamp() {
        return _timestamp;
    }
}
