/*
 * Event naming one custom property key and the kind of change made to it; both are set in the
 * constructor and only read afterwards.
 */
package com.calvator.xfer.events;

import com.calvator.model.customprops.CustomPropertyKey;

/**
 * A custom property key has changed on the server.<br>
 *
 */
public class CustomPropertyKeyEvent extends ServerEvent {
    
    private final CustomPropertyKey customPropertyKey;
    /**
     * Starts as null, but the constructor always overwrites it with its argument, which may itself
     * be null.
     */
    private EventType eventType = null;
    
    public CustomPropertyKeyEvent(CustomPropertyKey customPropertyKey, EventType eventType) {
        this.customPropertyKey = customPropertyKey;
        this.eventType = eventType;
    }
    
    public CustomPropertyKey getCustomPropertyKey() {
        return customPropertyKey;
    }
    
    public EventType getEventType() {
    	return eventType;
    }
    
}
