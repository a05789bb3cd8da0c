package com.obmenix.isxc.license;

import java.io.Serializable;

/**
 * The licence key of the server, as it is handed to clients. Only holds the
 * key text; it checks nothing.
 */
public class LicenseKey implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _key;

	public LicenseKey(String key) {
		_key = key;
	}

	public String getKey() {
		return _key;
	}
}
