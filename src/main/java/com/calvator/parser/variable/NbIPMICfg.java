/*
 * Stores the settings for a device reached over IPMI as named entries in the struct from
 * getStruct, and each getter/setter pair reads or writes one fixed key. The no-argument
 * constructor gives a new config a scan interval of 60, while the copy constructor takes all state
 * from the source through Variable. Setting the hostname also sets the label. The password is kept
 * as a PasswordType object rather than a string.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;

/**
 * Holds configuration information for IPMI connected device.
 */
public class NbIPMICfg extends Variable<DataType>
{
    /////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////

    // NbIPMICfg string slots
    private final static String FIELD_HOSTNAME = "hostname";
    private final static String FIELD_USERID = "userid";
    private final static String FIELD_PASSWORD = "password";
    private final static String FIELD_PROTOCOL = "protocol";
    private final static String FIELD_SCAN_INTERVAL = "interval";
    private final static String FIELD_SCAN_ASAP = "scan_asap";
    private final static String FIELD_INC_PWR_SWITCH = "inc_pwr_switch";
    private final static String FIELD_INC_PWR_CYCLE = "inc_pwr_cycle";
    private final static String FIELD_INC_CPU_RESET = "inc_cpu_reset";
    private final static String FIELD_INC_SOFT_PWR_OFF = "inc_soft_pwr_off";

    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////

    public NbIPMICfg()
    {
	// The id pattern and path go to Variable unchanged; the struct is only used after this call.
	super("nbIPMICfg_*", "/nbIPMICfg");
    // Only this constructor applies the default interval of 60; a copied config keeps whatever
    // interval its source held.
    setScanInterval(60);
    }

    /**
     * Applies no defaults: every slot, including the interval, comes from the source object
     * through Variable's copy constructor.
     */
    public NbIPMICfg(NbIPMICfg ipmiCfg){
        super(ipmiCfg);
    }

    public String getHostname()
    {
	return getStruct().getStringValue(FIELD_HOSTNAME);
    }

    public void setHostname(String v)
    {
	getStruct().setString(FIELD_HOSTNAME, v);
    // Keeps the label equal to the hostname, so each later setHostname call also replaces the
    // label.
    setLabel(v);
    }

    public String getUserId()
    {
	return getStruct().getStringValue(FIELD_USERID);
    }

    public void setUserId(String v)
    {
	getStruct().setString(FIELD_USERID, v);
    }

    public char[] getPassword()
    {
	// Any value under this key that is not a PasswordType makes this cast throw
	// ClassCastException.
	PasswordType password =
	(PasswordType)getStruct().get(FIELD_PASSWORD);
	// Null when no password entry exists, for example after removePassword.
	if (password == null) return null;
	return password.getValue();
    }

    public void setPassword(char[] password)
    {
	getStruct().put(FIELD_PASSWORD, new PasswordType(password));
    }

    /**
    * Un-sets the password.
    */
    public void removePassword()
    {
	getStruct().remove(FIELD_PASSWORD);
    }

    public String getProtocol(){
        return getStruct().getStringValue(FIELD_PROTOCOL);
    }

    public void setProtocol(String v){
        getStruct().setString(FIELD_PROTOCOL, v);
    }

    public int getScanInterval(){
        return getStruct().getInt(FIELD_SCAN_INTERVAL);
    }

    public void setScanInterval(int v){
        getStruct().setUInt32(FIELD_SCAN_INTERVAL, v);
    }

    public void setScanNow(boolean scanNow){
        // Write-only: this class has no getter for the scan_asap flag.
        getStruct().putBool(FIELD_SCAN_ASAP, scanNow);
    }

    public boolean hasPowerSwitch() {
        // Each of the four inc_ flags is read with getBoolean and written with putBool under its
        // own key.
        return getStruct().getBoolean(FIELD_INC_PWR_SWITCH);
    }

    public void setHasPowerSwitch(boolean v) {
        getStruct().putBool(FIELD_INC_PWR_SWITCH, v);
    }

    public boolean hasPowerCycle() {
        return getStruct().getBoolean(FIELD_INC_PWR_CYCLE);
    }

    public void setHasPowerCycle(boolean v) {
        getStruct().putBool(FIELD_INC_PWR_CYCLE, v);
    }

    public boolean hasCPUReset() {
        return getStruct().getBoolean(FIELD_INC_CPU_RESET);
    }

    public void setHasCPUReset(boolean v) {
        getStruct().putBool(FIELD_INC_CPU_RESET, v);
    }

    public boolean hasSoftPowerOff() {
        return getStruct().getBoolean(FIELD_INC_SOFT_PWR_OFF);
    }

    public void setHasSoftPowerOff(boolean v) {
        getStruct().putBool(FIELD_INC_SOFT_PWR_OFF, v);
    }
};
