package com.calvator.model.devices;

/**
 * Event sent when a device enters maintenance mode.
 */
public final class DeviceEnteredMaintenanceMode
	extends MaintenanceModeEvent
{
	/**
	 * Constructs a new <code>DeviceEnteredMaintenanceMode</code>.
	 * 
	 * @param deviceIdentifier device identifier
	 */
	public DeviceEnteredMaintenanceMode(final String deviceIdentifier) {
		super(deviceIdentifier);
	}
}
