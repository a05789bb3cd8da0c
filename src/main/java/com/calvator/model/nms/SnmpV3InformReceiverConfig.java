/*
 * Configures an SNMP v3 inform receiver on top of the shared struct fields. It adds a user,
 * authentication and encryption protocols, and a password for each. Protocols are stored by enum
 * name and read back with valueOf. Passwords are stored as the output of TEA.hideMe, and the
 * getters return TEA.showMe of that value. The constructor replaces the base defaults with version
 * V3, port 165, SHA1 and DES, and empty strings for the user and both passwords.
 */
package com.calvator.model.nms;

import com.obmenix.botzware.interfaces.nbVarPassword;
import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.isxc.util.TEA;
import com.obmenix.varlib.VarUtils;
import com.calvator.device.model.snmp.SnmpAuthenticationProtocol;
import com.calvator.device.model.snmp.SnmpEncryptionProtocol;
import com.calvator.device.model.snmp.SnmpVersion;
import com.calvator.model.common.PersistentUtils;

public class SnmpV3InformReceiverConfig
    extends SnmpTrapReceiverConfig
{
    private static final long serialVersionUID = 8368731814097521720L;

    public static final String CLASS_PATH = SnmpTrapReceiverConfig.CLASS_PATH + "/nbSnmpV3InformReceiver";

    public static final String FIELD_AUTH_USER = "nbAuthUser";
    public static final String FIELD_AUTH_PROTOCOL = "nbAuthProtocol";
    public static final String FIELD_AUTH_PASSWORD = "nbAuthPassword";
    public static final String FIELD_ENC_PROTOCOL = "nbEncProtocol";
    public static final String FIELD_ENC_PASSWORD = "nbEncPassword";


    public SnmpV3InformReceiverConfig()
    {
        setClassPath(CLASS_PATH);
        setId(PersistentUtils.createId("nbSnmpV3InformReceiver_"));

        setVersion(SnmpVersion.V3);
        // Overrides the base default of 162.
        setPort(165);
        setAuthUser("");
        setAuthProtocol(SnmpAuthenticationProtocol.SHA1);
        setAuthPassword("");
        setEncryptProtocol(SnmpEncryptionProtocol.DES);
        setEncryptPassword("");

        setEnabled(true);
    }

    public void setAuthUser(String authUser)
    {
        getStruct().put(FIELD_AUTH_USER, VarUtils.makeString(authUser));
    }

    public String getAuthUser()
    {
        return ((nbVarString) getStruct().get(FIELD_AUTH_USER)).getValue();
    }


    public void setAuthProtocol(SnmpAuthenticationProtocol authProtocol)
    {
        // name() throws NullPointerException for a null protocol.
        String protocol = authProtocol.name();
        getStruct().put(FIELD_AUTH_PROTOCOL, VarUtils.makeString(protocol));
    }

    public SnmpAuthenticationProtocol getAuthProtocol()
    {
        String protocol = ((nbVarString) getStruct().get(FIELD_AUTH_PROTOCOL)).getValue();
        // valueOf throws IllegalArgumentException if the stored name matches no
        // SnmpAuthenticationProtocol constant.
        return SnmpAuthenticationProtocol.valueOf(protocol);
    }


    public void setAuthPassword(String authPassword)
    {
        // The struct holds only the hideMe result, and getAuthPassword reverses it with showMe.
        getStruct().put(
            FIELD_AUTH_PASSWORD, VarUtils.makePassword(TEA.hideMe(authPassword)));
    }

    public String getAuthPassword()
    {
        return TEA.showMe(
            ((nbVarPassword) getStruct().get(FIELD_AUTH_PASSWORD)).getValue());
    }


    public void setEncryptProtocol(SnmpEncryptionProtocol encryptProtocol)
    {
        String protocol = encryptProtocol.name();
        getStruct().put(FIELD_ENC_PROTOCOL, VarUtils.makeString(protocol));
    }

    public SnmpEncryptionProtocol getEncryptProtocol()
    {
        String protocol = ((nbVarString) getStruct().get(FIELD_ENC_PROTOCOL)).getValue();
        // valueOf throws IllegalArgumentException if the stored name matches no
        // SnmpEncryptionProtocol constant.
        return SnmpEncryptionProtocol.valueOf(protocol);
    }


    public void setEncryptPassword(String encryptPassword)
    {
        // Stored the same way as the auth password, and read back through showMe in
        // getEncryptPassword.
        getStruct().put(
            FIELD_ENC_PASSWORD, VarUtils.makePassword(TEA.hideMe(encryptPassword)));
    }

    public String getEncryptPassword()
    {
        return TEA.showMe(
            ((nbVarPassword) getStruct().get(FIELD_ENC_PASSWORD)).getValue());
    }
}
