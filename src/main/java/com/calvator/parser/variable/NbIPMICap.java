package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.UInt32Type;

import org.apache.log4j.Logger;

public class NbIPMICap extends Variable<DataType>

{
    private final static String FIELD_MAX_DEVICES = "max_devices";
    private final static String FIELD_PROTOCOLS = "protocols";
    private final static String FIELD_PROTOCOL_LABELS = "protocol_labels";
    private final static String FIELD_SUPPORTS_PWR_CTRL = "power_control_support";
    private final static String FIELD_REMAINING_LIC_AVAIL = "remaining_licenses_avail";
    private static final Logger LOGGER = Logger.getLogger(NbIPMICap.class);

    public int getRemainingLicenses()
    {
        int remaining = -1;
        UInt32Type temp = (UInt32Type)getStruct().get(FIELD_REMAINING_LIC_AVAIL);
        if(temp != null) {
            remaining = (int)temp.getValue();
        }
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("Can add upto : "+remaining);
        }
        return remaining;
    }
    
    public void setRemainingLicenses(int remaining)
    {
        getStruct().put(FIELD_REMAINING_LIC_AVAIL, new UInt32Type(remaining));
    }
    
    /**
     * @return The max number of IPMI devices supported in one AP
     */
    public int getMaxDevices(){
        return (getStruct().getInt(FIELD_MAX_DEVICES));
    }

    /**
     * Get the list of protocols supported by AP.  (as reported by AP)
     * @return returns  an array of protocols supported by AP
     */
    public String[] getProtocols()
    {
        String[] protocols = null;
        StringListType l = (StringListType) getStruct().get(FIELD_PROTOCOLS);
        if (l != null)
            protocols = l.toStringArray();
        return protocols;
    }

    /**
     * Get the list of protocols supported by AP, and their user-readable labels
     * @return returns  an array of protocols labels supported by AP
     */
    public String[] getProtocolLabels()
    {
        String[] protocolLabels = null;
        NlsStringListType l = (NlsStringListType) getStruct().get(FIELD_PROTOCOL_LABELS);
        if (l != null)
            protocolLabels = l.toStringArray();
        return protocolLabels;
    }

    /**
     *  Get the user-readable label for a protocol.
     *
     *  @param protocol The machine parsable protocol string.
     *  @return the user-readable label for this protocol.
     */
    public String getProtocolLabel( String protocol)
    {
        String label = null;
        int index = -1;
        String[] protocols = getProtocols();

        if ((protocol != null) && (protocols != null)) {
            for (int i=0; i<protocols.length; i++)
                if (protocol.equals(protocols[i])) {
                    index = i;
                    break;
                }
            if (index != -1) {
                String[] protocolLabels = getProtocolLabels();
                if ((protocolLabels != null) && (index < protocolLabels.length)) {
                    label = protocolLabels[index];
                }
            }
        }
        return label;
    }

    /**
     *  Get the protocol for a user-readable label.
     *
     *  @param protocolLabel The user-readable protocol label.
     *  @return the machine-parsable protocol for this label.
     */
    public String getProtocol( String protocolLabel)
    {
        String protocol = null;
        int index = -1;
        String[] protocolLabels = getProtocolLabels();

        if ((protocolLabel != null) && (protocolLabels != null)) {
            for (int i=0; i<protocolLabels.length; i++)
                if (protocolLabel.equals(protocolLabels[i])) {
                    index = i;
                    break;
                }
            if (index != -1) {
                String[] protocols = getProtocols();
                if ((protocols != null) && (index < protocols.length)) {
                    protocol = protocols[index];
                }
            }
        }
        return protocol;
    }

    /**
     *  @return True if the remote access HW supports power control
     */
    public boolean supportsPowerControl() {
        boolean rc = false;
        BoolType v = (BoolType) getStruct().get(FIELD_SUPPORTS_PWR_CTRL);
        if (v != null) {
            rc = v.getValue();
        }
        return rc;
    }

}
