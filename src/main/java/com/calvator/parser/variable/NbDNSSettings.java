/*
 * Wraps the nbDNS variable, bound to the /nbDNSSettings path, as getters and setters over four
 * string fields of its struct: the domain and three DNS server entries. Each accessor reads or
 * writes through getStruct() using one of the field-name constants.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

/**
 * Represents the nbDNS variable.
 */
public class NbDNSSettings extends Variable<DataType> {
    /**
     * These keys are shared by the getters and the setters, so changing one changes both the field
     * that is read and the field that is written.
     */
    private static final String FIELD_DOMAIN = "domain";
    private static final String FIELD_DNS1 = "dns1";
    private static final String FIELD_DNS2 = "dns2";
    private static final String FIELD_DNS3 = "dns3";
    
    public NbDNSSettings() {
        super("nbDNS", "/nbDNSSettings");
    }
    
    public String getDomain() {
        return getStruct().getStringValue(FIELD_DOMAIN);
    }

    public String getDns1() {
        return getStruct().getStringValue(FIELD_DNS1);
    }

    public String getDns2() {
        return getStruct().getStringValue(FIELD_DNS2);
    }

    public String getDns3() {
        return getStruct().getStringValue(FIELD_DNS3);
    }

    public void setDomain(String domain) {
        getStruct().setString(FIELD_DOMAIN, domain);
    }

    public void setDns1(String dns) {
        getStruct().setString(FIELD_DNS1, dns);
    }

    public void setDns2(String dns) {
        getStruct().setString(FIELD_DNS2, dns);
    }

    public void setDns3(String dns) {
        getStruct().setString(FIELD_DNS3, dns);
    }
}
