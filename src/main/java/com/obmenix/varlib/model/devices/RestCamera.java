package com.obmenix.varlib.model.devices;

/**
 * A camera the server reaches through its REST device API.
 */
public class RestCamera extends Camera {
	private static final long serialVersionUID = 1L;
}
