/*
 * Lists the choices offered for the dynamic DNS configuration: service options and IP address
 * options, each with a matching list of display labels. Every getter reads a list field from the
 * struct through one helper that turns it into a String array.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.ListType;

/**
 * This is the nbDynDNSCap variable that has the options for the nbDynDNSConfig
 * variable.
 */
public class NbDynDNSCap extends Variable<DataType> {
    private static final String FIELD_SERVICE = "svc_opts";
    private static final String FIELD_SERVICE_LABELS = "svc_opt_lbls";
    private static final String FIELD_IP = "ip_addr_opts";
    private static final String FIELD_IP_LABELS = "ip_addr_opt_lbls";
    
    public String[] getServiceOptions() {
        return getStringArray(FIELD_SERVICE);
    }

    public String[] getServiceOptionLabels() {
        return getStringArray(FIELD_SERVICE_LABELS);
    }

    public String[] getIpOptions() {
        return getStringArray(FIELD_IP);
    }

    public String[] getIpOptionLabels() {
        return getStringArray(FIELD_IP_LABELS);
    }

    /**
     * A missing field gives an empty array rather than null, so callers can loop over the result
     * directly; a field holding a value that is not a list would fail the cast with
     * ClassCastException.
     */
    private String[] getStringArray(String field) {
        ListType<?> list = (ListType<?>)getStruct().get(field);
        
        if (list != null) {
            return list.toStringArray();
        } else {
            return new String[0];
        }
    }
}
