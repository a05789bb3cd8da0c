/*
 * Reads version and serial-number fields out of a device's product-data struct, each getter
 * looking up one fixed key with VarUtils.getStructString.
 */
package com.obmenix.varlib.model.devices;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.varlib.VarUtils;

/**
 * The product data of a device (its "nbProductData" struct).
 */
public class ProductData {
	private static final String FIELD_APP_VERSION = "appversion";
	private static final String FIELD_AOS_VERSION = "aosversion";
	private static final String FIELD_OS_VERSION = "osversion";
	private static final String FIELD_SERIAL_NUM = "serial_num";

	/**
	 * Kept by reference, not copied, so each getter reads the struct as it is at call time.
	 */
	private final nbVarStruct _struct;

	public ProductData(nbVarStruct struct) {
		_struct = struct;
	}

	public String getApplicationVersion() {
		return VarUtils.getStructString(_struct, FIELD_APP_VERSION);
	}

	public String getAosVersion() {
		return VarUtils.getStructString(_struct, FIELD_AOS_VERSION);
	}

	public String getOsVersion() {
		return VarUtils.getStructString(_struct, FIELD_OS_VERSION);
	}

	public String getSerialNumber() {
		return VarUtils.getStructString(_struct, FIELD_SERIAL_NUM);
	}
}
