package com.calvator.model.devices;

/**
 * Event sent when a device leaves maintenance mode.
 */
public final class DeviceLeftMaintenanceMode
	extends MaintenanceModeEvent
{
	/**
	 * Constructs a new <code>DeviceLeftMaintenanceMode</code>.
	 * 
	 * @param deviceIdentifier device identifier
	 */
	public DeviceLeftMaintenanceMode(final String deviceIdentifier) {
		super(deviceIdentifier);
	}
}
