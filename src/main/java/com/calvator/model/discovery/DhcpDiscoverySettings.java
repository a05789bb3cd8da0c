package com.calvator.model.discovery;

import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

import java.io.IOException;

/**
 * Contains snmp settings used for DHCP environments. They are settings related
 * to getting the ip address by listening to incoming SNMP traps.
 * 
 */
public class DhcpDiscoverySettings extends PersistentImpl<nbVarValue> {

	private static final String DEFAULT_READ_COMMUNITY = "public";
	private static final String DEFAULT_WRITE_COMMUNITY = "private";

	public static final String CLASS_PATH = "/nbDhcpDiscoverySettings";
	public static final String DHCP_DISCOVERY_SETTINGS = "nbDhcpDiscoverySettings";
	private static final String FIELD_ENABLED = "enabled";

	private static final String FIELD_READCOMMUNITY = "readcommunity";

	private static final String FIELD_WRITECOMMUNITY = "writecommunity";
	
	private static final String FIELD_ISTRAPREGACTIVE = "istrapregistrationactive";
	
	public DhcpDiscoverySettings() {
		this.setId(DHCP_DISCOVERY_SETTINGS);
		this.setClassPath(CLASS_PATH);
		this.setValue(VarUtils.makeStruct(null));
	}

	/**
	 * Obtains if DHCP discovery (listening to snmp traps) is enabled.
	 * 
	 * @return true if settings allow to register/update ip addresses devices.
	 */
	public boolean getEnabled() {
		return VarUtils.getStructBoolean(getStruct(), FIELD_ENABLED);
	}

	/**
	 * Sets if DHCP discovery (listening to snmp traps) is enabled.
	 * 
	 * @param v true to allow registering/updating ip addresses of devices.
	 */
	public void setEnabled(boolean v) {
		this.getStruct().put(FIELD_ENABLED, VarUtils.makeBoolean(v));
	}

	/**
	 * Obtains if trap registration is active; defaults to active
	 * when the property is missing.
	 */
	public boolean isTrapRegistrationActive() {
		if(!getStruct().containsKey(FIELD_ISTRAPREGACTIVE)) {
			setTrapRegistrationActive(true);
		}
		return VarUtils.getStructBoolean(getStruct(), FIELD_ISTRAPREGACTIVE);	
	}	

	public void setTrapRegistrationActive(boolean isActive) {
		getStruct().put(FIELD_ISTRAPREGACTIVE,  VarUtils.makeBoolean(isActive));
	}
		
	/**
	 * Obtains the DHCP read community string - if present else Default
	 * @throws IOException 
	 */
	public String getReadCommunity() throws IOException {
		if(!getStruct().containsKey(FIELD_READCOMMUNITY)) {
			setReadCommunity(DEFAULT_READ_COMMUNITY);
		}
		return VarUtils.getStructString(getStruct(), FIELD_READCOMMUNITY);
	}

	/**
	 * Set the Dhcp read community 
	 * @throws IOException 
	 */
	public void setReadCommunity(String community) throws IOException {
		if (null != community)
			this.getStruct().put(FIELD_READCOMMUNITY, VarUtils.makeString(community));
	}

	
	/**
	 * Obtains the DHCP Write community string - if present else Default.
	 * @throws IOException 
	 */
	public String getWriteCommunity() throws IOException {
		if(!getStruct().containsKey(FIELD_WRITECOMMUNITY)) {
			setWriteCommunity(DEFAULT_WRITE_COMMUNITY);
		}
		return VarUtils.getStructString(getStruct(), FIELD_WRITECOMMUNITY);
	}

	/**
	 * Set the Write Community string
	 * @throws IOException 
	 */
	public void setWriteCommunity(String community) throws IOException {
		if (null != community)
			this.getStruct().put(FIELD_WRITECOMMUNITY, VarUtils.makeString(community));
	}

	/**
	 * Obtains the default Read Community string
	 */
	public static String getDefaultReadCommunity() {
		return DEFAULT_READ_COMMUNITY;
	}

	/**
	 * Obtains the default Write Community string
	 */
	public static String getDefaultWriteCommunity() {
		return DEFAULT_WRITE_COMMUNITY;
	}
}
