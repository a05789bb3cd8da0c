/*
 * Event carrying a message key and optional message arguments, used to announce that the server is
 * going down.
 */
package com.calvator.xfer.events;

/**
 * Server is shutting down.
 *
 */
@SuppressWarnings("serial")
public class ServerShutdownEvent extends ServerEvent {
    
    public static final String SERVER_SHUTDOWN = "nbc.serverGoingDown";
    public static final String USER_REBOOT = "nbc.serverRebooting";
    public static final String USER_RESTART = "nbc.serverRestarting";
    public static final String USER_SHUTDOWN = "nbc.serverShuttingDown";
    public static final String UPGRADE_STARTING = "nbc.upgradeStarting";

    // Message key
    private final String nlsMsgKey;
    
    // Message arguments (if not null)
    private Object[] msgArgs;

    public ServerShutdownEvent(String nlsMsgKey, Object[] msgArgs) {
        this.nlsMsgKey = nlsMsgKey;
        // The arguments are copied into a new array, so later changes to the caller's array don't
        // reach the event. Null input leaves msgArgs null, and the getter returns the internal
        // array itself.
        if (msgArgs != null) {
            this.msgArgs = new Object[msgArgs.length];
            System.arraycopy(msgArgs, 0, this.msgArgs, 0, msgArgs.length);
        }
    }

    public Object[] getMsgArgs() {
        return msgArgs;
    }

    public String getNlsMsgKey() {
        return nlsMsgKey;
    }

}
