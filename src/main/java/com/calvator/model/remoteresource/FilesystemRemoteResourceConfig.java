/*
 * Abstract base for share-based remote resources that adds share and directory slots on top of the
 * common server settings.
 */
package com.calvator.model.remoteresource;

public abstract class FilesystemRemoteResourceConfig extends RemoteResourceConfig {

	public static final String SLOT_SHARE = "share";
	public static final String SLOT_DIRECTORY = "directory";

	public String getShare() {
		return getString(SLOT_SHARE);
	}

	public void setShare(String value) {
		// Only one leading slash or backslash is dropped, so "/data" and "\data" both store "data"
		// while "//data" keeps one slash; a null value throws NullPointerException.
		if (value.startsWith("/") || value.startsWith("\\")) {
			value = value.substring(1);
		}
		putString(SLOT_SHARE, value);
	}

	public String getDirectory() {
		 return getString(SLOT_DIRECTORY);
	}

	public void setDirectory(String value) {
		putString(SLOT_DIRECTORY, value);
	}

}
