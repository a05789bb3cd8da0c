/*
 * Lists NFS protocol versions; each constant keeps its version number as text, returned by
 * getVersionString().
 */
package com.calvator.model.remoteresource;

/**
 * NFS protocol versions.
 */
public enum NfsVersion {
	V3("3");

	private final String versionString;

	private NfsVersion(String versionString) {
		this.versionString = versionString;
	}

	public String getVersionString() {
		return versionString;
	}
}
