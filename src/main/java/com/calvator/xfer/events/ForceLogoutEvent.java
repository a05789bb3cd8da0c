/*
 * Server event carrying a message key, an optional information key and an optional user name, all
 * set at construction. The shorter constructors chain to the three-argument one and pass null for
 * each value they leave out, so getInformation and getUsername may return null.
 */
package com.calvator.xfer.events;

public class ForceLogoutEvent extends ServerEvent {
    /**
     * String keys callers can pass as msg or info. Most come in pairs whose names end in MSG and
     * INFO, but the first two have no INFO partner.
     */
    public static final String WEB_RESTARTING = "web.restarting";
    public static final String NBC_SSL_LOGOUT = "nbc.ssl.logout";
    public static final String PLUGIN_RESTART_MSG = "apcplugins.restartGui.msg";
    public static final String PLUGIN_RESTART_INFO = "apcplugins.restartGui.info";
    public static final String IP_UPDATE_MSG = "nbc.ipUpdate.msg";
    public static final String IP_UPDATE_INFO = "nbc.ipUpdate.info";
    public static final String TIME_UPDATE_MSG = "time.restartGui.msg";
    public static final String TIME_UPDATE_INFO = "time.restartGui.info";
    public static final String USERNAME_UPDATE_MSG = "nbc.userNameUpdated.msg";
    public static final String USERNAME_UPDATE_INFO = "nbc.userNameUpdated.info";
    public static final String LICENSE_UPDATE_MSG = "license.restartGui.msg";
    public static final String LICENSE_UPDATE_INFO = "license.restartGui.info";
    public static final String ISXM_MIGRATION_UPDATE_MSG = "isxm.datalog.migration.msg";
    public static final String ISXM_MIGRATION_UPDATE_INFO = "isxm.datalog.migration.info";
    


    private final String _msg;
    private final String _info;
    private final String _username;
    
    public ForceLogoutEvent(String msg) {
        this(msg, null);
    }
    
    public ForceLogoutEvent(String msg, String info) {
        this(msg, info, null);
    }
    
    public ForceLogoutEvent(String msg, String info, String username) {
        this._msg = msg;
        this._info = info;
        this._username = username;
    }
    
    public String getMessage() {
    	return _msg;
    }
    
    public String getInformation() {
    	return _info;
    }

    public String getUsername() {
        return _username;
    }
}
