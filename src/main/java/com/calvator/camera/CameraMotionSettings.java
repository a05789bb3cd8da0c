package com.calvator.camera;

import com.calvator.parser.datatype.OctetType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.variable.NbCamera;

import java.util.Arrays;

public class CameraMotionSettings {
	private static final String FIELD_ENABLED = "enabled";
	private static final String FIELD_MOTIONMASK = "motionmask";
	private static final String FIELD_MOTIONSIZE = "motionsize";
	private static final String FIELD_SENSITIVITY = "sensitivity";
	private static final String FIELD_SHOWOUTLINE = "showoutline";
	private static final String FIELD_SENSITIVITY_CUSTOM = "custom_sensitivity";
	private static final String FIELD_THRESHBLOCKS_CUSTOM = "custom_thresholdblocks";

	private boolean _enabled;
	private byte[] _mask;
	private int _motionSize;
	private int _sensitivity;
	private boolean _outline;
	private int _sensitivity_custom;
	private int _threshblocks_custom;
	private boolean _sensitivity_custom_supported;
	private boolean _threshblocks_custom_supported;

	public CameraMotionSettings() {
	}

	public CameraMotionSettings(NbCamera camera) {
		StructType struct = (StructType)camera.get("nbCameraMotionCfg");
		if (struct != null) {
			setEnabled(struct.getBoolean(FIELD_ENABLED));
			setSensitivity(struct.getInt(FIELD_SENSITIVITY));
			setShowOutline(struct.getBoolean(FIELD_SHOWOUTLINE));
			setMotionSize(struct.getInt(FIELD_MOTIONSIZE));

			OctetType mask = (OctetType)struct.get(FIELD_MOTIONMASK);
			if (mask != null) {
				setMask(mask.getValue());
			}

			setCustomSensitivitySupported(struct.containsKey(FIELD_SENSITIVITY_CUSTOM));
			setCustomThresholdBlocksSupported(struct.containsKey(FIELD_THRESHBLOCKS_CUSTOM));
			setCustomSensitivity(struct.getInt(FIELD_SENSITIVITY_CUSTOM));
			setCustomThresholdBlocks(struct.getInt(FIELD_THRESHBLOCKS_CUSTOM));
		}
	}

	public CameraMotionSettings(CameraMotionSettings settings) {
		_enabled = settings.isEnabled();
		_motionSize = settings.getMotionSize();
		_sensitivity = settings.getSensitivity();
		_outline = settings.isShowOutline();
		byte[] mask = settings.getMask();
		_mask = new byte[mask.length];
		System.arraycopy(mask, 0, _mask, 0, mask.length);

		_sensitivity_custom_supported = settings.isCustomSensitivitySupported();
		_threshblocks_custom_supported = settings.isCustomThresholdBlocksSupported();
		_sensitivity_custom = settings.getCustomSensitivity();
		_threshblocks_custom = settings.getCustomThresholdBlocks();
	}

	/**
	 * Is camera vmd enabled?
	 * @return true if camera is VMD enabled, false otherwise
	 */
	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Cameras VMD enablement toggle
	 * @param v enabled (true/false)
	 */
	public void setEnabled(boolean v) {
		_enabled = v;
	}

	/**
	 * Return the current sensitivity
	 * @return sensitivity
	 */
	public int getSensitivity() {
		return _sensitivity;
	}

	/**
	 * Set the VMD sensitivity
	 * @param v sensitivity
	 */
	public void setSensitivity(int v) {
		_sensitivity = v;
	}

	/**
	 * Returns the VMD motion size.
	 * The motion size defines the percentage of a motion grid size
	 * that different pixel values must reside before motion
	 * is detected.
	 *
	 * @return motion size as a percentage [0 - 100].
	 */
	public int getMotionSize() {
		return _motionSize;
	}

	/**
	 * Sets the VMD motion size.  The motion size defines the 
	 * percentage of a motion grid size that different pixel 
	 * values must reside before motion is detected.
	 *
	 * @param v VMD size as a percentage (0 is the smallest, 100 is the largest).
	 */
	public void setMotionSize(int v) {
		_motionSize = v;
	}

	/**
	 * Gets a boolean flag indicating whether or not VMD outline 
	 * is enabled.  VMD Outline defines the feature that when motion 
	 * is detected, it is outlines in color in the video view.
	 *
	 * @return  boolean flag indicating whether or not VMD outline 
	 *    	is enabled.
	 */
	public boolean isShowOutline() {
		return _outline;
	}

	/**
	 * Enables or disables the VMD outline feature.
	 * VMD Outline defines the feature that when motion is 
	 * detected, it is outlined in color in the video view
	 * when the camera is set to use the motion feature.
	 *
	 * @param v VMD outline (yes or no)
	 */
	public void setShowOutline(boolean v) {
		_outline = v;
	}

	public boolean isCustomSensitivitySupported() {
		return _sensitivity_custom_supported;
	}

	public void setCustomSensitivitySupported(boolean v) {
		_sensitivity_custom_supported = v;
	}

	public boolean isCustomThresholdBlocksSupported() {
		return _threshblocks_custom_supported;
	}

	public void setCustomThresholdBlocksSupported(boolean v) {
		_threshblocks_custom_supported = v;
	}

	public int getCustomSensitivity() {
		return _sensitivity_custom;
	}

	public void setCustomSensitivity(int v) {
		_sensitivity_custom = v;
	}

	public int getCustomThresholdBlocks() {
		return _threshblocks_custom;
	}

	public void setCustomThresholdBlocks(int v) {
		_threshblocks_custom = v;
	}

	/**
	 * Returns the VMD motion mask.  Returns an array of octets
	 * where each octet represents 1 (allow motion at that position)
	 * or a 0 (block out motion at that position).
	 *
	 * @return VMD motion mask.
	 */
	public byte[] getMask() {
		return _mask;
	}

	/**
	 * Sets the VMD motion mask.
	 *
	 * @param v VMD motion mask.
	 */
	public void setMask(byte[] v) {
		_mask = v;
	}

	/**
	 * Determines whether or not a VMD mask has previously been set.
	 * @return boolean value relating to whether a VMD mask has been set or not.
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
	 * Clears the VMD mask.
	 */
	public void clearMask() {
		if (_mask != null) {
			Arrays.fill(_mask, (byte)0);
		}
	}

	public StructType toStruct() {
		StructType struct = new StructType();
		struct.putBool(FIELD_ENABLED, isEnabled());
		struct.setUInt32(FIELD_SENSITIVITY, getSensitivity());
		struct.setUInt32(FIELD_MOTIONSIZE, getMotionSize());
		struct.putBool(FIELD_SHOWOUTLINE, isShowOutline());
		struct.put(FIELD_MOTIONMASK, new OctetType(getMask()));

		if (isCustomSensitivitySupported()) {
			struct.setUInt32(FIELD_SENSITIVITY_CUSTOM, getCustomSensitivity());
		}

		if (isCustomThresholdBlocksSupported()) {
			struct.setUInt32(FIELD_THRESHBLOCKS_CUSTOM, getCustomThresholdBlocks());
		}

		return struct;
	}
}
