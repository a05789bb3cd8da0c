/*
 * Server event that groups objects into three lists keyed by change kind: created, updated and
 * deleted. The constructor puts an empty list under each kind, so every adder and getter can look
 * up its list without a null check. Subclasses add objects through the protected adders and read
 * them back through the getters, which return the live lists held in the map.
 */
package com.calvator.xfer.events;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base class of events carrying created, updated and deleted objects.<br>
 * Encapsulates the objects grouped by event type.
 *
 */
public abstract class CRUDEvent<T> extends ServerEvent {
 
    // Objects and their types
    private final Map<EventType, List<T>> objects =  new EnumMap<EventType, List<T>>(EventType.class);
    
    
    public CRUDEvent() {
        objects.put(EventType.CREATE, new LinkedList<T>());
        objects.put(EventType.UPDATE, new LinkedList<T>());
        objects.put(EventType.DELETE, new LinkedList<T>());
    }
    
    /**
     * True only when all three lists are empty, so a single created object is enough to make it
     * false.
     */
    public boolean isEmpty() {
        return objects.get(EventType.CREATE).isEmpty() &&
                objects.get(EventType.UPDATE).isEmpty() &&
                objects.get(EventType.DELETE).isEmpty();
    }
    
    protected void addCreatedObject(T object) {
        objects.get(EventType.CREATE).add(object);
    }
    
    protected List<T> getCreatedObjects() {
        return objects.get(EventType.CREATE);
    }
    
    protected void addUpdatedObject(T object) {
        objects.get(EventType.UPDATE).add(object);
    }
    
    protected List<T> getUpdatedObjects() {
        return objects.get(EventType.UPDATE);
    }
    
    protected void addDeletedObject(T object) {
        objects.get(EventType.DELETE).add(object);
    }
    
    protected List<T> getDeletedObjects() {
        return objects.get(EventType.DELETE);
    }

    protected Map<EventType,List<T>> getObjects() {
        return objects;
    }

}
