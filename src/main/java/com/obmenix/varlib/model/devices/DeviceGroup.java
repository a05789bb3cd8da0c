package com.obmenix.varlib.model.devices;

import com.obmenix.varlib.impl.LabeledPersistentImpl;

/**
 * A named group of devices.
 */
public class DeviceGroup extends LabeledPersistentImpl {
	private static final long serialVersionUID = 1L;
}
