/*
 * Remote resource config for SMB shares that adds a domain and a security mode to the share and
 * directory slots. The mode is stored as its display string and parsed back by upper-casing, with
 * NTLM as the default when no mode is stored.
 */
package com.calvator.model.remoteresource;

public class SmbRemoteResourceConfig extends FilesystemRemoteResourceConfig {

	public static final String CLASS_PATH =
		"/nbRemoteResourceConfig/nbSmbRemoteResourceConfig";

	public static final String SLOT_DOMAIN = "domain";
	public static final String SLOT_SECURITY = "security";

	public SmbRemoteResourceConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	/**
	 * only windows and CIFS has the domain field
	 */
	public String getDomain() {
		return getString(SLOT_DOMAIN);
	}

	public void setDomain(String value) {
		putString(SLOT_DOMAIN, value);
	}

	public SmbSecurityMode getSecurity() {
		String mode = getString(SLOT_SECURITY);

		return mode == null ?
				SmbSecurityMode.NTLM :
				SmbSecurityMode.valueOf(mode.toUpperCase().trim());
	}

	public void setSecurity(SmbSecurityMode mode) {
		putString(SLOT_SECURITY, mode.toString());
	}

	/**
	 * @return the remote resource type.
	 */
	public String getType() {
		return "Windows";
	}

}
