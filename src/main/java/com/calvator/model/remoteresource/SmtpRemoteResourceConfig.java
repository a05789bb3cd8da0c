/*
 * Remote resource config for SMTP that adds a sender address and SSL and authentication flags to
 * the inherited server settings. Both flags are stored as the text "true" or "false" and read with
 * Boolean.parseBoolean, so an unset slot reads as false.
 */
package com.calvator.model.remoteresource;

public class SmtpRemoteResourceConfig extends RemoteResourceConfig {

	public static final String CLASS_PATH =
		"/nbRemoteResourceConfig/nbSmtpRemoteResourceConfig";

	public static final String SLOT_FROM = "fromaddress";
	public static final String SLOT_SSL = "isssl";
	/**
	 * Same key as the inherited SLOT_PORT, so the base getPort and setPort read and write this
	 * slot.
	 */
	public static final String SLOT_PORT = "port";
	public static final String SLOT_AUTH = "isauth";

	public SmtpRemoteResourceConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	public boolean isSSL() {
		return Boolean.parseBoolean(getString(SLOT_SSL));
	}

	public boolean isAuthenticated() {
		return Boolean.parseBoolean(getString(SLOT_AUTH));
	}

	public String getFromAddress() {
		return getString(SLOT_FROM);
	}

	public void setSSL(boolean isssl) {
		if (isssl)
			putString(SLOT_SSL, "true");
		else
			putString(SLOT_SSL, "false");
	}

	public void setAuthenticated(boolean isauth) {
		if (isauth)
			putString(SLOT_AUTH, "true");
		else
			putString(SLOT_AUTH, "false");
	}

	public void setFromAddress(String from) {
		putString(SLOT_FROM, from);
	}

	/**
	 * @return the remote resource type.
	 */
	public String getType() {
		return "SMTP";
	}
}
