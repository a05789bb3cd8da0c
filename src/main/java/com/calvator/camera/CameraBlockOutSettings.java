package com.calvator.camera;

import com.calvator.parser.datatype.OctetType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.variable.NbCamera;

import java.util.Arrays;

public class CameraBlockOutSettings {

	private static final String FIELD_ENABLED = "enabled";
	private static final String FIELD_BLOCKMASK = "blockmask";
	
	private boolean _enabled = true;
	private byte[] _mask;

	public CameraBlockOutSettings() {}

	public CameraBlockOutSettings(NbCamera camera) {
		StructType struct = (StructType)
			camera.get("nbCameraBlockOutCfg");
		if (struct != null) {
			if (struct.get(FIELD_ENABLED) != null) {
				setEnabled(struct.getBoolean(FIELD_ENABLED));
			}
			OctetType mask = (OctetType)struct.get(FIELD_BLOCKMASK);
			if (mask != null) {
				setMask(mask.getValue());
			}
		} else {
			_mask = new byte[1];
		}
	}

	public CameraBlockOutSettings(CameraBlockOutSettings settings) {
		_enabled = settings.isEnabled();
		byte[] mask = settings.getMask();
		_mask = new byte[mask.length];
		System.arraycopy(mask, 0, _mask, 0, mask.length);
	}

	/**
	 * Sets whether or not the pad block motion mask is enabled.
	 * 
	 * @param b indicated whether or not pad block motion mask is enabled.
	 */
	public void setEnabled(boolean b) {
		_enabled = b;
	}

	/**
	 * Determines whether or not pad block motion mask is enabled.
	 * 
	 * @return true indicates that pad block motion mask is enabled, 
	 * 		false indicates it is not.
	 */
	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Gets the pad block motion mask.  Returns an array of octets in
	 *    which each octet value represents an 1 (allow motion at that 
	 * 	  position) or a 0 (block out motion at that position).
	 * @return pad block motion mask
	 */
	public byte[] getMask() {
		return _mask;
	}

	/**
	 * Sets the pad block motion mask.
	 * 
	 * @param v pad block motion mask.
	 */
	public void setMask(byte[] v) {
		_mask = v;
	}

	/**
	 * Determines whether or not pad block mask has been set.  
	 *  @return boolean value relating to whether of not pad block 
	 *     			mask has been set.
	 */
	public boolean isMaskSet() {
		if (_mask != null) {
			for (int i = 0; i < _mask.length; ++i) {
				if (_mask[i] > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clears the pad block mask.
	 */
	public void clearMask() {
		if (_mask != null) {
			Arrays.fill(_mask, (byte)0);
		}
	}

	public StructType toStruct() {
		StructType struct = new StructType();
		struct.putBool(FIELD_ENABLED, isEnabled());		
		struct.put(FIELD_BLOCKMASK, new OctetType(getMask()));
		
		return struct;
	}

}
