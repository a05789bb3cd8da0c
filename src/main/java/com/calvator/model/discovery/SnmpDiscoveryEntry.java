/*
 * Defines the SNMP discovery entry, whose connection and credential settings live in the inherited
 * struct under the public FIELD_ keys. Each getter reads one key and each setter overwrites it
 * through VarUtils; the version is stored as a number, the protocols as enum names, and both
 * passwords pass through TEA.hideMe on write and TEA.showMe on read. getRequestFields lists the
 * property names for these settings together with the base ones, and getJobBeanName names the
 * batch job bean for this entry.
 */
package com.calvator.model.discovery;

import com.obmenix.botzware.interfaces.nbVarPassword;
import com.obmenix.isxc.util.TEA;
import com.obmenix.varlib.VarUtils;
import com.calvator.device.model.snmp.SnmpAuthenticationProtocol;
import com.calvator.device.model.snmp.SnmpEncryptionProtocol;
import com.calvator.device.model.snmp.SnmpModel;
import com.calvator.device.model.snmp.SnmpVersion;

/**
 * 
 * Snmp specific discovery entries. They handles ports, timeouts, retries,
 * snmp version, community, user, password, authentication, etc.
 * 
 */
public class SnmpDiscoveryEntry extends DiscoveryEntry implements SnmpModel {

	private static final long serialVersionUID = -46054967987930214L;

	public static final String CLASS_PATH = DiscoveryEntry.CLASS_PATH + "/nbSnmpDiscoveryEntry";

	public static final String FIELD_PORT = "nbPort";

	public static final String FIELD_TIMEOUT = "nbTimeout";

	public static final String FIELD_RETRIES = "nbRetries";

	public static final String FIELD_VERSION = "version";

	public static final String FIELD_COMMUNITY = "nbCommunity";

	public static final String FIELD_WRITE_COMMUNITY = "nbWriteCommunity";

	public static final String FIELD_USER = "v3userid";

	/**
	 * Both password keys hold nbVarPassword values written by the password setters; if another
	 * value type were stored there, the cast in the getters would throw ClassCastException.
	 */
	public static final String FIELD_PASSWORD = "v3authpwd";

	public static final String FIELD_AUTHENTICATION = "v3authproto";

	public static final String FIELD_ENCRYPTION = "v3encproto";

	public static final String FIELD_ENCRYPTION_PASSWORD = "v3encpwd";
	
	public static final String FIELD_TRAP_REGISTRATION_ACTIVE = "trapRegistrationActive";
	
	public SnmpDiscoveryEntry() {
		super("snmp", "snmp");
		this.setClassPath(CLASS_PATH);
	}

	@Override
	public String[] getRequestFields() {
		// Property names listed here, such as password and version, differ from the struct keys
		// like v3authpwd that hold the values.
		return new String[] {
			"id",
			"ipRange",
			"cron",
			"deviceGroupID",
			"entryOwnerID",
			"entryOwnerName",
			"enabled",
			"port",
			"timeoutInSeconds",
			"retries",
			"version",
			"community",
			"writeCommunity",
			"user",
			"password",
			"authenticationProtocol",
			"encryptionProtocol",
			"encryptionPassword",
			"trapRegistrationActive"
		};
	}

	@Override
	public String getJobBeanName() {
		return "discovery.batch.job.snmp";
	}

	@Override
	/**
	 * The snmp version used by this discovery.
	 * 
	 * @return the snmp version used by this discovery.
	 */
	public SnmpVersion getVersion() {
		// Stored numbers map 1 to V2c and 2 to V3; 0 and any other value, such as 7, fall through
		// to V1.
		int value = (int) VarUtils.getStructUInt32(getStruct(), FIELD_VERSION);

		switch (value) {
			case 1:
				return SnmpVersion.V2c;
			case 2:
				return SnmpVersion.V3;
			default:
				return SnmpVersion.V1;
		}
	}

	@Override
	public void setVersion(SnmpVersion v) {
		// Inverse of getVersion: V1 is 0, V2c is 1 and V3 is 2, so a version written here reads
		// back unchanged; a null version throws NullPointerException in the switch.
		int value = 0;

		switch (v) {
			case V1:
				value = 0;
				break;
			case V2c:
				value = 1;
				break;
			case V3:
				value = 2;
				break;
			default:
				break;
		}

		this.getStruct().put(FIELD_VERSION, VarUtils.makeUInt32(value));
	}

	/*
	 * SnmpModel interface methods below
	 */

	@Override
	public int getPort() {
		// Port, timeout and retries are kept as unsigned 32-bit values and narrowed to int on
		// read.
		return (int) VarUtils.getStructUInt32(getStruct(), FIELD_PORT);
	}

	@Override
	public void setPort(int port) {
		this.getStruct().put(FIELD_PORT, VarUtils.makeUInt32(port));
	}

	@Override
	public int getTimeoutInSeconds() {
		return (int) VarUtils.getStructUInt32(getStruct(), FIELD_TIMEOUT);
	}

	@Override
	public void setTimeoutInSeconds(int timeout) {
		this.getStruct().put(FIELD_TIMEOUT, VarUtils.makeUInt32(timeout));
	}

	@Override
	public int getRetries() {
		return (int) VarUtils.getStructUInt32(getStruct(), FIELD_RETRIES);
	}

	@Override
	public void setRetries(int retries) {
		this.getStruct().put(FIELD_RETRIES, VarUtils.makeUInt32(retries));
	}

	@Override
	public String getCommunity() {
		return VarUtils.getStructString(getStruct(), FIELD_COMMUNITY);
	}

	@Override
	public void setCommunity(String community) {
		this.getStruct().put(FIELD_COMMUNITY, VarUtils.makeString(community));
	}

	@Override
	public String getWriteCommunity() {
		return VarUtils.getStructString(getStruct(), FIELD_WRITE_COMMUNITY);
	}

	@Override
	public void setWriteCommunity(String community) {
		this.getStruct().put(FIELD_WRITE_COMMUNITY, VarUtils.makeString(community));
	}

	@Override
	public String getUser() {
		return VarUtils.getStructString(getStruct(), FIELD_USER);
	}

	@Override
	public void setUser(String user) {
		this.getStruct().put(FIELD_USER, VarUtils.makeString(user));
	}

	@Override
	public String getPassword() {
		// A missing key or a var-null value yields null without calling TEA.showMe.
		nbVarPassword value = (nbVarPassword) this.getStruct().get(
				FIELD_PASSWORD);

		if ((value == null) || (value.isVarNull())) {
			return null;
		}

		return TEA.showMe(value.getValue());
	}

	@Override
	public void setPassword(String password) {
		// The password goes through TEA.hideMe before being wrapped as a password value;
		// getPassword applies TEA.showMe to read it back.
		this.getStruct().put(FIELD_PASSWORD,
				VarUtils.makePassword(TEA.hideMe(password)));
	}

	@Override
	public SnmpAuthenticationProtocol getAuthenticationProtocol() {
		// A null string gives NONE; a stored string that is not an exact constant name makes
		// Enum.valueOf throw IllegalArgumentException.
		String value = VarUtils.getStructString(getStruct(), FIELD_AUTHENTICATION);

		if (value != null) {
			return Enum.valueOf(SnmpAuthenticationProtocol.class, value);
		}

		return SnmpAuthenticationProtocol.NONE;
	}

	@Override
	public void setAuthenticationProtocol(SnmpAuthenticationProtocol p) {
		// Stores the constant's name so getAuthenticationProtocol can rebuild it with
		// Enum.valueOf; a null protocol throws NullPointerException.
		this.getStruct().put(FIELD_AUTHENTICATION, VarUtils.makeString(p.name()));
	}

	@Override
	public SnmpEncryptionProtocol getEncryptionProtocol() {
		// Same rule as the authentication protocol: null gives NONE, and an unknown name throws
		// IllegalArgumentException.
		String value = VarUtils.getStructString(getStruct(), FIELD_ENCRYPTION);

		if (value != null) {
			return Enum.valueOf(SnmpEncryptionProtocol.class, value);
		}

		return SnmpEncryptionProtocol.NONE;
	}

	@Override
	public void setEncryptionProtocol(SnmpEncryptionProtocol p) {
		this.getStruct().put(FIELD_ENCRYPTION, VarUtils.makeString(p.name()));
	}

	@Override
	public String getEncryptionPassword() {
		// Read the same way as getPassword: an absent or var-null value gives null, otherwise
		// TEA.showMe of the stored value.
		nbVarPassword value = (nbVarPassword) this.getStruct().get(
				FIELD_ENCRYPTION_PASSWORD);

		if ((value == null) || (value.isVarNull())) {
			return null;
		}

		return TEA.showMe(value.getValue());
	}

	@Override
	public void setEncryptionPassword(String password) {
		this.getStruct().put(FIELD_ENCRYPTION_PASSWORD,
				VarUtils.makePassword(TEA.hideMe(password)));
	}
	
	@Override
	public boolean isTrapRegistrationActive() {
		return VarUtils.getStructBoolean(getStruct(), FIELD_TRAP_REGISTRATION_ACTIVE);		
	}

	@Override
	public void setTrapRegistrationActive(boolean v) {
		this.getStruct().put(FIELD_TRAP_REGISTRATION_ACTIVE, VarUtils.makeBoolean(v));
	}
}
