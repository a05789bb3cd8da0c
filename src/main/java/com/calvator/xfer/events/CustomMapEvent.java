/*
 * Server event carrying a custom map, a string held as its background image MD5, and the kind of
 * change. The two-argument constructor leaves the kind at CREATE_OR_UPDATE, while the
 * three-argument one replaces it with whatever EventType it is given.
 */
package com.calvator.xfer.events;

import com.calvator.model.map.CustomMap;

public class CustomMapEvent extends ServerEvent {
    private final CustomMap customMap;    
    private final String mapBackgroundImageMD5;
    private EventType eventType = EventType.CREATE_OR_UPDATE;
    public CustomMapEvent(CustomMap customMap, String mapBackgroundImageMD5) {
        this.customMap = customMap; 
        this.mapBackgroundImageMD5 = mapBackgroundImageMD5;
    }
    
    public CustomMapEvent(CustomMap customMap, String mapBackgroundImageMD5, EventType eventType) {
        this.customMap = customMap; 
        this.mapBackgroundImageMD5 = mapBackgroundImageMD5;
        this.eventType = eventType;
    }

    public CustomMap getCustomMap() {
        return customMap;
    }
    
    public String getMapBackgroundImageMD5() {
    	return mapBackgroundImageMD5;
    }
    
    public EventType getEventType(){
    	return eventType;
    }
 }
