/*
 * Holds the multi-unit RAE configuration under a fixed variable id, with interval, retries, remote
 * host, port and push interval as struct fields plus a byte mask of excluded units. Getters read
 * numbers with getInt while setters write them as unsigned 32-bit values.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.OctetType;

public class NbMultiRAEConfig extends RAEConfig {

	/**
	 * Public so other code can refer to this configuration by the same variable id that the
	 * constructor passes to the parent.
	 */
	public static final String CONFIG_VARID = "nbMultiRAECfg";
	
	private static final String FIELD_INTERVAL = "interval";
	private static final String FIELD_MASKED_UNITS = "masked_units";
	private static final String FIELD_REMOTE_HOST = "remote_host";
	private static final String FIELD_REMOTE_PORT = "remote_host_port";
	private static final String FIELD_REMOTE_PUSH = "remote_push_interval";
	private static final String FIELD_RETRIES = "retries";	


	public NbMultiRAEConfig() {
		super(CONFIG_VARID, "/nbMultiRAEConfig");
	}
	
	public int getInterval() {
		return getStruct().getInt(FIELD_INTERVAL);
	}
	
	/**
	 * Stored as an unsigned 32-bit field, so a negative argument does not round-trip as the same
	 * value through getInterval.
	 */
	public void setInterval(int interval) {
		getStruct().setUInt32(FIELD_INTERVAL, interval);
	}
	
	public int getRetries() {
		return getStruct().getInt(FIELD_RETRIES);
	}
	
	public void setRetries(int retries) {
		getStruct().setUInt32(FIELD_RETRIES, retries);
	}

	/**
	 * Returns null when no mask field has been set, for example on a config that was never given
	 * one.
	 */
	public byte[] getUnitsMask() {
		byte[] unitsMask = null;
		OctetType field = (OctetType)getStruct().get(FIELD_MASKED_UNITS);
		if (field != null) {
			unitsMask = field.getValue();
		}
		return unitsMask;
	}
	
	/**
	 * Each call puts a fresh OctetType under the key, replacing any earlier mask rather than
	 * editing it.
	 */
	public void setUnitsMask(byte[] unitsMask) {
		OctetType mask = new OctetType();
		mask.setValue(unitsMask);
		getStruct().put(FIELD_MASKED_UNITS, mask);
	}
	
	public String getRemoteHost() {
		return getStruct().getStringValue(FIELD_REMOTE_HOST);
	}
	
	public void setRemoteHost(String remoteHost) {
		getStruct().setString(FIELD_REMOTE_HOST, remoteHost);
	}

	public int getRemotePort() {
		return getStruct().getInt(FIELD_REMOTE_PORT);
	}
	
	public void setRemotePort(int remotePort) {
		getStruct().setUInt32(FIELD_REMOTE_PORT, remotePort);
	}

	public int getRemotePushInterval() {
		return getStruct().getInt(FIELD_REMOTE_PUSH);
	}
	
	public void setRemotePushInterval(int remotePush) {
		getStruct().setUInt32(FIELD_REMOTE_PUSH, remotePush);
	}
}
