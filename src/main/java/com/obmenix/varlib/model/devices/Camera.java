package com.obmenix.varlib.model.devices;

/**
 * A surveillance camera known to the server.
 */
public class Camera extends Device {
	private static final long serialVersionUID = 1L;
}
