/*
 * Event describing a create, update or delete of a device group, with the kind coded as an int
 * from the three constants. The group can be given by id alone or as an object, in which case the
 * id is read from the object. Sets of device ids added to and removed from the group start empty
 * and can be replaced through setters. toString builds a one-line summary from the kind, the group
 * and both sets.
 */
package com.calvator.xfer.events;

import com.obmenix.varlib.model.devices.DeviceGroup;

import java.util.Collections;
import java.util.Set;

/**
 * Server event signaling that a device group has been created, modified in or removed
 * from the devices/ services hierarchy.
 *
 */
public class DeviceGroupEvent extends ServerEvent {
	
	/**
	 * Values for the type argument that isCreate, isUpdate and isDelete compare against; any other
	 * int makes all three return false.
	 */
	public static final int CREATE = 0; 
	public static final int UPDATE = 1;
	public static final int DELETE = 2;
	
    private final int _type;
    private String _id;
    private DeviceGroup _dg;
    /**
     * Both start as the shared immutable empty set, so reading them before a setter runs gives no
     * null, but adding to the returned set throws.
     */
    private Set<String> devicesAddedToGroup = Collections.emptySet();
    private Set<String> devicesRemovedFromGroup = Collections.emptySet();

    public DeviceGroupEvent(int type, String id) {
        _type = type;
        _id = id;
    }
    
    public DeviceGroupEvent(int type, DeviceGroup dg) {
        _type = type;
        _dg = dg;
        // A null group leaves the id null, since this constructor has no other source for it.
        if (null != _dg) {
            _id = _dg.getId();
        }
    }
    
    public String getId() {
        return _id;
    }
    
    public int getType() {
        return _type;
    }

    /**
     * @return device group update event data.
     */
    public DeviceGroup getDeviceGroup() {
        return _dg;
    }
    
    public boolean isCreate() {
    	return _type == CREATE;
    }
    
    public boolean isUpdate() {
    	return _type == UPDATE;
    }
    
    public boolean isDelete() {
    	return _type == DELETE;
    }
    
	public void setDevicesAddedToGroup(Set<String> devicesAddedToGroup) {
        this.devicesAddedToGroup = devicesAddedToGroup;
    }

    public Set<String> getDevicesAddedToGroup() {
        return devicesAddedToGroup;
    }

    public void setDevicesRemovedFromGroup(Set<String> devicesRemovedFromGroup) {
        this.devicesRemovedFromGroup = devicesRemovedFromGroup;
    }

    public Set<String> getDevicesRemovedFromGroup() {
        return devicesRemovedFromGroup;
    }
    
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("DeviceGroup");
        // For a type outside 0 to 2 no verb is appended, which gives "DeviceGroup event : ...".
        if (isCreate()) {
        	builder.append(" create");
        } else if (isUpdate()) {
        	builder.append(" update");
        } else if (isDelete()) {
        	builder.append(" delete");
        }
        builder.append(" event : ");
        if (_dg != null) {
            builder.append(_dg);
        } else {
            builder.append("null");
        }
        // The setters accept null, so a null set is printed as [] instead.
        builder.append(" devices added:").append(devicesAddedToGroup == null?"[]":devicesAddedToGroup.toString());
        builder.append(" devices removed:").append(devicesRemovedFromGroup == null?"[]":devicesRemovedFromGroup.toString());
        return builder.toString();
    }
}
