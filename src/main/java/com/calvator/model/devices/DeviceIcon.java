/*
 * Device icon image whose id pattern and class path are set at construction, with its name kept in
 * a string slot.
 */
package com.calvator.model.devices;

import com.calvator.model.image.NbImage;

public class DeviceIcon extends NbImage {
	public static final String CLASS_PATH = "/nbImage/nbDeviceIcon";
	public static final String SLOT_NAME = "name";
	
	public DeviceIcon() {
		setId("nbDeviceIcon_*");
		setClassPath(CLASS_PATH);
	}

	/**
	 * Reads the slot that setName writes, under the key SLOT_NAME.
	 */
	public String getName() { return getString(SLOT_NAME); }
	public void setName(String name) { putString(SLOT_NAME, name); }
}
