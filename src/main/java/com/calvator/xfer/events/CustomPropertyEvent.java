/*
 * Event carrying a list of custom properties and one change kind that applies to all of them.
 */
package com.calvator.xfer.events;

import com.calvator.model.customprops.CustomProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Event carrying one or more custom properties<br>
 * together with the type of change.
 *
 */
public class CustomPropertyEvent extends ServerEvent {
    
    private final List<CustomProperty> customProperties;
    private EventType eventType = null;
    
    /**
     * The caller's list is stored as given, so later changes the caller makes to it show through
     * getCustomProperties.
     */
    public CustomPropertyEvent(List<CustomProperty> customProperties, EventType eventType) {
        this.customProperties = customProperties;
        this.eventType = eventType;
    }
    
    /**
     * Wraps the single property in a new one-element list, so getCustomProperties returns a list
     * with either constructor.
     */
    public CustomPropertyEvent(CustomProperty customProperty, EventType eventType) {
        this.customProperties = new ArrayList<CustomProperty>();
        this.customProperties.add(customProperty);
        this.eventType = eventType; 
    }

    public List<CustomProperty> getCustomProperties() {
        return customProperties;
    }
    
    public EventType getEventType() {
    	return eventType;
    }

}
