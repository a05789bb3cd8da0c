package com.obmenix.varlib.model.devices;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.varlib.VarUtils;

/**
 * The location fields of a device (its "nbLocationData" struct).
 */
public class Location {
	private static final String FIELD_LOCATION = "LOCATION";

	private final nbVarStruct _struct;

	public Location(nbVarStruct struct) {
		_struct = struct;
	}

	/**
	 * @return the free-text location, <code>null</code> if not set
	 */
	public String getGenericLocation() {
		return VarUtils.getStructString(_struct, FIELD_LOCATION);
	}
}
