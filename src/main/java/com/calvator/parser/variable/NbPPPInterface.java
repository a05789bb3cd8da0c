package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.ListType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.VaridType;

/** The class for a *-settings client connection.
 */
public class NbPPPInterface extends Variable<DataType> {
			
	private static final String FIELD_ALERT_DIALOUT = "alert_dialout";
	private static final String FIELD_ALERT_HOLD_TIME = "alert_hold_time";
	private static final String FIELD_COUNTRY = "country";
	private static final String FIELD_DEBUG = "debug";
	private static final String FIELD_DIALIN_ENABLE = "dialin_enable";
	private static final String FIELD_DIALIN_SCHEDULE = "dialin_schedule";
	private static final String FIELD_DIALOUT_ENABLE = "dialout_enable";
	private static final String FIELD_DIALOUT_SCHEDULE = "dialout_schedule";
	private static final String FIELD_EXCLUSIVE_ROUTE = "exclusive_route";
	private static final String FIELD_EXTRASTRING = "extrastring";
	private static final String FIELD_HOSTNAME = "hostname";
	private static final String FIELD_INITSTRING = "initstring";
	private static final String FIELD_IP_NOTIFY = "ip_notify";
	private static final String FIELD_LCP_ECHO = "lcp_echo";
	private static final String FIELD_PASSWORD = "password";
	private static final String FIELD_PHONENUM = "phonenum";
	private static final String FIELD_PIN = "pin";
	private static final String FIELD_USE_DEFAULTS = "use_modem_defaults";
	private static final String FIELD_USERID = "userid";
	
	private static final String SLOT_ENUM_ALERT_DIALOUT = "nbEnum_alert_dialout";
	
	@Override
	public void finishParse() {
		// removing password so it does not get put back into varid 
		getStruct().remove(FIELD_PASSWORD);

		// also drop the pin        
		getStruct().remove(FIELD_PIN);
	}
	
	/** Returns true if the modem settings are used for this setting.
	 */
	public boolean isSettings(NbModemSettings settings) {
		VaridType varid = (VaridType)getStruct().get("modem");
		if (varid != null) {
			return settings.getId().equals(varid.getValue());
		}
		return false;
	}
	
	/** Returns a list of the possible modem numbers that can be
	 *  dialed in case of an alert.  This is odd, it's a string
	 *  that gets parsed as a string.
	 */
	public String[] getAlertDialOutChoices() {
		ListType<?> list = (ListType<?>)get(SLOT_ENUM_ALERT_DIALOUT);
		if (list == null) {
			return new String[]{};
		}
		return list.toStringArray();
	}
	
	public String getHostName() {
		return getStringField(FIELD_HOSTNAME);
	}
	
	public void setHostName(String v) {
		getStruct().setString(FIELD_HOSTNAME, v);
	}
	
	public String getCountry() {
		return getStringField(FIELD_COUNTRY);
	}
	
	public void setCountry(String v) {
		getStruct().setString(FIELD_COUNTRY, v);
	}
	
	public String getPhoneNumber() {
		return getStringField(FIELD_PHONENUM);
	}
	
	public void setPhoneNumber(String v) {
		getStruct().setString(FIELD_PHONENUM, v);
	}
	
	public String getUserID() {
		return getStringField(FIELD_USERID);
	}

    public void setUserID(String v) {
		getStruct().setString(FIELD_USERID, v);
	}
    
    /** Because the password is passed in cleartext, this method
     *  takes a char[].  Byte or an object should not be used instead,
     *  or the passwords may linger around in memory.
     */
    public void setPassword(char[] v) {
		getStruct().put(FIELD_PASSWORD, new PasswordType(v));    	
    }
    
    public String getEmailAddresses() {
		return getStringField(FIELD_IP_NOTIFY);	
    }
    
    public void setEmailAddresses(String v) {
		getStruct().setString(FIELD_IP_NOTIFY, v);
    }
    
    public boolean isDialOutEnabled() {
		return getStruct().getBoolean(FIELD_DIALOUT_ENABLE);
	}
    
    public void setDialOutEnabled(boolean v) {
		getStruct().putBool(FIELD_DIALOUT_ENABLE, v);
	}

	public String getDialOutSchedule() {
		return getStringField(FIELD_DIALOUT_SCHEDULE);
	}

    public void setDialOutSchedule(String v) {
		getStruct().setString(FIELD_DIALOUT_SCHEDULE, v);
	}
	
	public boolean isDialInEnabled() {
		return getStruct().getBoolean(FIELD_DIALIN_ENABLE);
	}
    
    public void setDialInEnabled(boolean v) {
		getStruct().putBool(FIELD_DIALIN_ENABLE, v);
	}

	public String getDialInSchedule() {
		return getStringField(FIELD_DIALIN_SCHEDULE);

	}
	
    public void setDialInSchedule(String v) {
		getStruct().setString(FIELD_DIALIN_SCHEDULE, v);
	}
	
	/** @return Int32 representing the index number of the ENUM.
	 */
	public int getAlertDialOutResponse() {
		return getStruct().getInt(FIELD_ALERT_DIALOUT);
	}
	
    public void setAlertDialOutResponse(int v) {
		getStruct().setUInt32(FIELD_ALERT_DIALOUT, v);
	}
	
	public int getAlertHoldTime() {
		return getStruct().getInt(FIELD_ALERT_HOLD_TIME);
	}
	
    public void setAlertHoldTime(int v) {
		getStruct().setUInt32(FIELD_ALERT_HOLD_TIME, v);
	}
	
	public boolean isUseModemDefaults() {
		return getStruct().getBoolean(FIELD_USE_DEFAULTS);	
	}
	
    public void setUseModemDefaults(boolean v) {
		getStruct().putBool(FIELD_USE_DEFAULTS, v);
	}
	
	public String getInitString() {
		return getStringField(FIELD_INITSTRING);		
	}
	
    public void setInitString(String v) {
		getStruct().setString(FIELD_INITSTRING, v);
	}	
	
	public String getExtraString() {
		return getStringField(FIELD_EXTRASTRING);		
	}
    public void setExtraString(String v) {
		getStruct().setString(FIELD_EXTRASTRING, v);
	}
	
	/** If not removed from the Varid before writing out as "pin", the
	 *  modem will assume that we're once again trying to set the pin
	 *  each time we try writing out the settings.  Trying to re-set the
	 *  pin as it already exists is an error.
	 */
    public void setPin(char[] v) {
		getStruct().put(FIELD_PIN, new PasswordType(v));
    }
    
    /** This is firmware-only, not seen in the GUI.
     */
	public boolean isLcpEcho() {
		return getStruct().getBoolean(FIELD_LCP_ECHO);
	}
    public void setLcpEcho(boolean v) {
		getStruct().putBool(FIELD_LCP_ECHO, v);
	}
	
	public boolean isExclusiveRoute() {
		return getStruct().getBoolean(FIELD_EXCLUSIVE_ROUTE);
	}
	
	public void setExclusiveRoute(boolean v) {
		getStruct().putBool(FIELD_EXCLUSIVE_ROUTE, v);
	}
	
	/** True if we're in debug mode with the modem.
	 */
	public boolean isDebug() {
		return getStruct().getBoolean(FIELD_DEBUG);
	}
	
    public void setDebug(boolean v) {
		getStruct().putBool(FIELD_DEBUG, v);
	}
    
    private String getStringField(String id) {
		String rc = getStruct().getStringValue(id);
		return (rc == null) ? "" : rc;
    }
}
