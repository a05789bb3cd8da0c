/*
 * Remote resource config for FTP that holds a target and a passive-mode flag as string slots
 * alongside the inherited server settings.
 */
package com.calvator.model.remoteresource;

public class FtpRemoteResourceConfig extends RemoteResourceConfig {

	public static final String CLASS_PATH =
		"/nbRemoteResourceConfig/nbFtpRemoteResourceConfig";

	public static final String SLOT_TARGET = "target";
	public static final String SLOT_PASSIVE = "passive";

	public FtpRemoteResourceConfig() {
		super();
		setClassPath(CLASS_PATH);
	}


	public String getTarget() {
		return getString(SLOT_TARGET);
	}

	public void setTarget(String target) {
		putString(SLOT_TARGET, target);
	}

	public boolean isPassive() {
		// Only a stored "true", in any letter case, yields true; a missing slot gives null, which
		// Boolean.parseBoolean reads as false.
		return Boolean.parseBoolean(getString(SLOT_PASSIVE));
	}

	/**
	 * Takes a raw string, so whatever text the caller passes is stored unchanged and is only
	 * judged later by isPassive.
	 */
	public void setPassive(String passive) {
		putString(SLOT_PASSIVE, passive);
	}

	/**
	 * @return the remote resource type.
	 */
	public String getType() {
		return "FTP";
	}
}
