package com.obmenix.varlib.model.devices;

import java.io.Serializable;

/**
 * The status of a device as the server last saw it.
 */
public class Status implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _description;

	public Status(String description) {
		_description = description;
	}

	public String getDescription() {
		return _description;
	}
}
