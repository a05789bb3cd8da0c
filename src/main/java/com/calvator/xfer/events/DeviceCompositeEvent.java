/*
 * Collects device events into one server event so that several can travel together; events go in
 * through the constructors or add() and come back out through getEvents() as the same list.
 */
package com.calvator.xfer.events;

import com.calvator.model.devices.DeviceEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceCompositeEvent extends ServerEvent {
    
    private List<DeviceEvent> deviceEvents;
    
    public DeviceCompositeEvent() {
        this.deviceEvents = new ArrayList<DeviceEvent>();
    }
    
    public DeviceCompositeEvent(DeviceEvent e) {
        this();
        if (e != null) {
            this.deviceEvents.add(e);
        }
    }
    
    /**
     * The given list is kept by reference, not copied, so later changes to it show up here; a null
     * list leaves the empty default list in place.
     */
    public DeviceCompositeEvent(List<DeviceEvent> deviceEvents) {
        this();
        if (deviceEvents != null) {
            this.deviceEvents = deviceEvents;
        }
    }
    
    public void add(DeviceEvent e) {
        this.deviceEvents.add(e);
    }
    
    public List<DeviceEvent> getEvents() {
        return this.deviceEvents;
    }
    
    /**
     * Each event's text is appended directly after the previous one with no separator.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceCompositeEvent");
        sb.append(" (").append(this.getEvents().size()).append(")");
        sb.append(" DeviceEvents contained within: ");
        for (Iterator<DeviceEvent> i = this.getEvents().iterator(); i.hasNext();) {
            DeviceEvent de = i.next();
            sb.append(de.toString());
        }
        return sb.toString();
    }
    
}
