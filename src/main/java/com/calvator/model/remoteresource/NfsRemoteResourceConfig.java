/*
 * Remote resource config for NFS mounts that adds a transport protocol and a protocol version to
 * the share and directory slots. Both are written as enum names and read back through valueOf
 * after upper-casing and trimming. When a slot holds null, the getters fall back to UDP and V3.
 */
package com.calvator.model.remoteresource;

public class NfsRemoteResourceConfig extends FilesystemRemoteResourceConfig {

	public static final String CLASS_PATH =
		"/nbRemoteResourceConfig/nbNfsRemoteResourceConfig";

	public static final String SLOT_PROTOCOL = "protocol";
	public static final String SLOT_VERSION = "version";

	public NfsRemoteResourceConfig() {
		super();
		setClassPath(CLASS_PATH);
	}
	
	public NfsProtocol getProtocol() {
		String protocol = getString(SLOT_PROTOCOL);
		
		// A stored " tcp " reads back as TCP; text that names no constant makes valueOf throw
		// IllegalArgumentException.
		return protocol == null ?
				NfsProtocol.UDP :
				NfsProtocol.valueOf(protocol.toUpperCase().trim());
	}
	
	public void setProtocol(NfsProtocol protocol) {
		// Stores the constant name, which getProtocol can parse back; a null argument throws
		// NullPointerException.
		putString(SLOT_PROTOCOL, protocol.toString());
	}
	
	public NfsVersion getVersion() {
		String version = getString(SLOT_VERSION);
		
		return version == null ?
				NfsVersion.V3 :
				NfsVersion.valueOf(version.toUpperCase().trim());
	}
	
	public void setVersion(NfsVersion version) {
		putString(SLOT_VERSION, version.toString());
	}
	
	/**
	 * @return the remote resource type.
	 */
	public String getType() {
		return "NFS";
	}

	/**
	 * Prints the version through getVersionString rather than the enum name, and leaves out the
	 * password.
	 */
	public String toString() {
		StringBuilder data = new StringBuilder();
		data.append("id = ").append(getId());
		data.append("; server = ").append(getServer());
		data.append("; port = ").append(getPort());
		data.append("; username = ").append(getUserName());
		data.append("; usedfor = ").append(getUsedFor());
		data.append("; share = ").append(getShare());
		data.append("; directory = ").append(getDirectory());
		data.append("; protocol = ").append(getProtocol());
		data.append("; version = ").append(getVersion().getVersionString());

		return data.toString();

	}
}
