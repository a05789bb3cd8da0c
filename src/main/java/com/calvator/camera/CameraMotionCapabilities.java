/*
 * Reads a camera's motion-detection settings from its "nbCameraMotionCap" struct: the motion
 * resolution, the patch size, whether outlines are supported and whether block-out is licensed.
 * The resolution is matched to one of the camera's modes, giving that mode's id. toStruct writes
 * the mode, patch and outline values back under the same keys. When the struct is missing,
 * isSupported reports false and the other values stay at their defaults.
 */
package com.calvator.camera;

import com.calvator.parser.datatype.StructType;
import com.calvator.parser.variable.NbCamera;

import java.awt.Dimension;

public class CameraMotionCapabilities {

	/**
	 * Key names shared by the constructor, which reads them, and toStruct, which writes them.
	 */
	private static final String FIELD_MOTION_XRES = "motion_xres";
	private static final String FIELD_MOTION_YRES = "motion_yres";
	private static final String FIELD_PATCH_XRES = "patch_xres";
	private static final String FIELD_PATCH_YRES = "patch_yres";
	private static final String FIELD_OUTLINE = "outlinesupported";
	public static final String FIELD_BLOCKOUT_LICENSED = "blockoutislicensed";
	
	private CameraMode _mode;
	private Dimension _patchSize;
	private boolean _isOutlineSupported;
	private boolean _blockoutCapable;
	private boolean _isSupported;
	
	/**
	 * Leaves mode and patch size null, so setMode and setPatchSize must be called before toStruct,
	 * hashCode or equals can give a result.
	 */
	public CameraMotionCapabilities() {
	}

	public CameraMotionCapabilities(NbCamera camera) {
		StructType struct = 
			(StructType)camera.get("nbCameraMotionCap");
		if (struct != null) {
			int width = struct.getInt(FIELD_MOTION_XRES);
			int height = struct.getInt(FIELD_MOTION_YRES);
			Dimension size = new Dimension(width, height);
			// The motion resolution is looked up among the camera's mode resolutions to find the
			// mode id. The label is made from the numbers, for example "320x240".
			int modeIndex = camera.getModeResolutionIndex(size);
			String mode = camera.getMode(modeIndex);
			
			// Only the presence of the key counts here, not its value.
			_blockoutCapable = struct.get(FIELD_BLOCKOUT_LICENSED) != null;
			setMode(new CameraMode(mode, width + "x" + height, width, height));
			setPatchSize(struct.getInt(FIELD_PATCH_XRES), 
					struct.getInt(FIELD_PATCH_YRES));
			setOutlineSupported(struct.getBoolean(FIELD_OUTLINE));
		}
		
		// True only when the struct was found. Otherwise mode, patch size and the flags keep their
		// defaults.
		_isSupported = struct != null;
	}

	public boolean isSupported() {
		return _isSupported;
	}
	
	public CameraMode getMode() {
		return _mode;
	}
	
	public void setMode(CameraMode mode) {
		_mode = mode;
	}
	
	public Dimension getPatchSize() {
		return _patchSize;
	}

	public void setPatchSize(int width, int height) {
		_patchSize = new Dimension(width, height);
	}

	public void setPatchSize(Dimension size) {
		_patchSize = size;
	}

	public boolean isOutlineSupported() {
		return _isOutlineSupported;
	}
	
	public void setOutlineSupported(boolean v) {
		_isOutlineSupported = v;
	}
	
	public boolean equals(Object obj) {
		if (obj == null || !obj.getClass().equals(getClass())) {
			return false;
		}
		CameraMotionCapabilities other = (CameraMotionCapabilities)obj;
		// Two objects can only be equal when both have a mode set.
		if (getMode() == null || other.getMode() == null) {
			return false;
		}
		return getMode().equals(other.getMode())
		  && getPatchSize().equals(other.getPatchSize())
		  && isOutlineSupported() == other.isOutlineSupported();
	}

	/**
	 * getPatchSize must be non-null here. The mode term is skipped when the mode is null.
	 */
	public int hashCode() {
		return getPatchSize().hashCode() 
			+ (isOutlineSupported() ? 1 : 0) * 31
			+ (getMode() == null ? 0 : getMode().hashCode() * 31 * 31);
	}

	public String toString() {
		return "mode = " + getMode() + "; patch size = " + getPatchSize()
		+ "; outline = " + isOutlineSupported() + "; ";
	}
	
	/**
	 * The block-out flag is not written. Widths and heights are stored as unsigned 32-bit fields.
	 */
	public StructType toStruct() {
		StructType struct = new StructType();
		Dimension size = getMode().getSize();
		Dimension patch = getPatchSize();
		
		struct.setUInt32(FIELD_MOTION_XRES, size.width);
		struct.setUInt32(FIELD_MOTION_YRES, size.height);
		struct.setUInt32(FIELD_PATCH_XRES, patch.width);
		struct.setUInt32(FIELD_PATCH_YRES, patch.height);
		struct.putBool(FIELD_OUTLINE, isOutlineSupported());

		return struct;
	}

	/**
	 * Is VMD blockout capable?
	 * 
	 * @return true if capable, otherwise false (not licensed for VMD blockout).
	 */
	public boolean isBlockoutCapable() {
		return _blockoutCapable;
	}

}
