/*
 * The two transport protocols an NFS resource can use; NfsRemoteResourceConfig stores them by name
 * and falls back to UDP when none is stored.
 */
package com.calvator.model.remoteresource;

public enum NfsProtocol {
	UDP,
	TCP
}
