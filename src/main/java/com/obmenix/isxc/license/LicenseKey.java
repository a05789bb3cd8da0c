package com.obmenix.isxc.license;

import java.io.Serializable;

/**
 * The licence key of the server, as it is handed to clients; carried by the
 * server version and the licence change event. It checks nothing.
 */
public class LicenseKey implements Serializable {
	private static final long serialVersionUID = 1L;
}
