/*
 * Models the nbDynDNSConfig variable at /nbDynDNSCnf. It holds editable settings (the enable flag,
 * host name, user, password, service option and IP option) and status fields for the last update.
 * The settings have getters and setters, while the status fields (error flag, message, last good
 * IP and its time) are only read. String getters go through a helper that maps a missing field to
 * an empty string. The constructor seeds the error flag and the last IP, so a new object reports
 * no error and an empty address.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.UtcType;

import java.util.Date;

/**
 * The nbDynDNSConfig variable.
 */
public class NbDynDNSCnf extends Variable<DataType> {
    private static final String FIELD_ENABLE = "enable";
    private static final String FIELD_HOSTNAME = "hostname";
    private static final String FIELD_USER = "userid";
    private static final String FIELD_PASSWORD = "password";
    private static final String FIELD_SERVICE = "svc_opt";
    private static final String FIELD_IP_OPTION = "ip_addr_opt";
    
    private static final String FIELD_ERROR = "stopped_by_error";
    private static final String FIELD_MSG = "last_update_msg";
    private static final String FIELD_IP = "last_good_ip";
    private static final String FIELD_IP_TIME = "last_good_ip_time";
    
    public NbDynDNSCnf() {
        super("nbDynDNSConfig", "/nbDynDNSCnf");
        getStruct().putBool(FIELD_ERROR, false);
        getStruct().setString(FIELD_IP, "");
    }
    
    public boolean isEnabled() {
        return getStruct().getBoolean(FIELD_ENABLE);
    }
    
    public void setEnabled(boolean enabled) {
        getStruct().putBool(FIELD_ENABLE, enabled);
    }
    
    public String getHostName() {
        return getStringField(FIELD_HOSTNAME);
    }
    
    public void setHostName(String hostName) {
        getStruct().setString(FIELD_HOSTNAME, hostName);
    }
    
    public String getUser() {
        return getStringField(FIELD_USER);
    }
    
    public void setUser(String user) {
        getStruct().setString(FIELD_USER, user);
    }
    
    /**
     * The password has no getter; it is stored wrapped in a PasswordType built from the char
     * array.
     */
    public void setPassword(char[] password) {
        getStruct().put(FIELD_PASSWORD, new PasswordType(password));
    }
    
    public String getServiceOption() {
        return getStringField(FIELD_SERVICE);
    }
    
    public void setServiceOption(String option) {
        getStruct().setString(FIELD_SERVICE, option);
    }
    
    public String getIpOption() {
        return getStringField(FIELD_IP_OPTION);
    }
    
    public void setIpOption(String option) {
        getStruct().setString(FIELD_IP_OPTION, option);
    }
    
    public String getIp() {
        return getStringField(FIELD_IP);
    }
    
    /**
     * When the timestamp field is absent this returns null, not a default value, unlike the string
     * getters, which return an empty string.
     */
    public Date getLastUpdated() {
        UtcType lastUpdated = (UtcType)getStruct().get(FIELD_IP_TIME);
        
        if (lastUpdated != null) {
            return lastUpdated.getDateValue();
        } else {
            return null;
        }
    }
    
    public String getStatusMessage() {
        return getStringField(FIELD_MSG);
    }
    
    public boolean isError() {
        return getStruct().getBoolean(FIELD_ERROR);
    }
    
    private String getStringField(String id) {
        String value = getStruct().getStringValue(id);
        return (value == null) ? "" : value;
    }
}
