package com.calvator.xfer.events;

import com.obmenix.varlib.model.usergroup.Group;
import com.obmenix.varlib.model.usergroup.User;

/**
 * Server event signaling changes in user or group.
 *
 */
public class UserGroupEvent extends ServerEvent {
    private static final long serialVersionUID = 3731736686673761430L;

    // User events
    public static final short ADDED_USER                = 0x0000;
    public static final short DELETED_USER              = 0x0001;
    public static final short CHANGED_USER              = 0x0002;
    // Group events
    public static final short ADDED_GROUP               = 0x0004;
    public static final short DELETED_GROUP             = 0x0005; 
    public static final short CHANGED_GROUP             = 0x0006;
    public static final short CHANGED_USER_INFO         = 0x0007;
    public static final short CHANGED_USER_ROLES        = 0x0008;
    
    // The user
    private final User user;
    
    // The group
    private final Group group;
    
    // What type of event it was
    private final short eventType;

    public UserGroupEvent(User user, Group group, short eventType) {
        this.user = user;
        this.group = group;
        this.eventType = eventType;
    }

    /**
     * Gets the user in question
     * @return The user
     */
    public User getUser() {
        return user;
    }

    /**
     * Gets the event type
     * @return The event type
     */
    public short getEventType() {
        return eventType;
    }

    /**
     * Gets the group in question
     * @return The group
     */
    public Group getGroup() {
        return group;
    }

}
