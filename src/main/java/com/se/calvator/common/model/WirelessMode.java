package com.se.calvator.common.model;

/**
 * Enumeration representing the possible wireless node types for an 
 * approved wireless node.
 */
public enum WirelessMode {
	END_DEVICE,
	COORDINATOR,
	ROUTER;
}
