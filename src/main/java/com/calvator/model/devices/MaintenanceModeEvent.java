package com.calvator.model.devices;

import com.calvator.xfer.events.ServerEvent;

/**
 * Base class to be inherited from when deriving classes that
 * deal with device maintenance mode such as {@linkplain DeviceEnteredMaintenanceMode}
 * and {@linkplain DeviceLeftMaintenanceMode}.
 */
public abstract class MaintenanceModeEvent
	extends ServerEvent
{
	private String deviceIdentifier;
	
	/**
	 * Constructs a new <code>MaintenanceModeEvent</code>.
	 * 
	 * @param deviceIdentifier device identifier
	 */
	public MaintenanceModeEvent(final String deviceIdentifier) {
		this.deviceIdentifier = deviceIdentifier;
	}
	
	/**
	 * Sets device identifier.
	 * 
	 * @param deviceIdentifier the deviceIdentifier to set
	 */
	public void setDeviceIdentifier(final String deviceIdentifier) {
		this.deviceIdentifier = deviceIdentifier;
	}
	
	/**
	 * Returns device identifier.
	 * 
	 * @return the deviceIdentifier
	 */
	public String getDeviceIdentifier() {
		return deviceIdentifier;
	}
}
