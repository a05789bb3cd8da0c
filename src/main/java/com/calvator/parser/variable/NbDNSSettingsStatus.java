/*
 * Reads the nbDNS_status variable, which has the same domain and three DNS string fields as the
 * settings variable but no setters, and can also return each DNS entry parsed as an IPAddress.
 * Each IPAddress getter calls the matching string getter and passes the result to one shared
 * helper, which returns null instead of throwing when the text cannot be used.
 */
package com.calvator.parser.variable;

import com.obmenix.isxc.util.IPAddress;
import com.calvator.parser.datatype.DataType;

/**
 * Represents the nbDNS_status variable.
 */
public class NbDNSSettingsStatus extends Variable<DataType> {
    public static final String DNSSTATUSVARID = "nbDNS_status";
    
    private static final String FIELD_DOMAIN = "domain";
    private static final String FIELD_DNS1 = "dns1";
    private static final String FIELD_DNS2 = "dns2";
    private static final String FIELD_DNS3 = "dns3";
        
    public String getDomain() {
        return getStruct().getStringValue(FIELD_DOMAIN);
    }

    public String getDns1() {
        return getStruct().getStringValue(FIELD_DNS1);
    }

    public IPAddress getDns1IPAddress() {
        return getIPAddress(getDns1());
    }
    
    public String getDns2() {
        return getStruct().getStringValue(FIELD_DNS2);
    }

    public IPAddress getDns2IPAddress() {
        return getIPAddress(getDns2());
    }
    
    public String getDns3() {
        return getStruct().getStringValue(FIELD_DNS3);
    }

    public IPAddress getDns3IPAddress() {
        return getIPAddress(getDns3());
    }
    
    /**
     * Null and empty strings return null without parsing, and an IllegalArgumentException from the
     * IPAddress constructor is caught and also gives null, so callers must check for null.
     */
    private IPAddress getIPAddress(String dns) {
        if (dns != null && dns.length() > 0) {
            try {
                return new IPAddress(dns);
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
