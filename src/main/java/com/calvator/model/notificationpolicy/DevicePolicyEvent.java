/*
 * Server event that carries a map from device keys to policy strings. The constructor rejects a
 * null map, and the getter returns the same map instance the caller passed in.
 */
package com.calvator.model.notificationpolicy;

import com.calvator.xfer.events.ServerEvent;

import java.util.Map;

public class DevicePolicyEvent extends ServerEvent {

	private final Map<String, String> deviceToPolicy;
	
	public DevicePolicyEvent(Map<String, String> deviceToPolicy) {
		if (deviceToPolicy == null)
			throw new IllegalArgumentException("invalid argument");
		this.deviceToPolicy = deviceToPolicy;
	}

	public Map<String, String> getDeviceToPolicyMap() {
		return deviceToPolicy;
	}
	
}
