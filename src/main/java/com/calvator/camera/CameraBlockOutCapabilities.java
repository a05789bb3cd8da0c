package com.calvator.camera;

import com.calvator.parser.datatype.StructType;
import com.calvator.parser.variable.NbCamera;

import java.awt.Dimension;

public class CameraBlockOutCapabilities {

	private static final String FIELD_MODEINDEX = "modeindex";
	private static final String FIELD_PATCH_XRES = "patch_xres";
	private static final String FIELD_PATCH_YRES = "patch_yres";
	
	private int _modeIndex;
	private Dimension _patchSize;
	private CameraMode _mode;
	
	public CameraBlockOutCapabilities() {
	}

	public CameraBlockOutCapabilities(NbCamera camera) {
		StructType struct = 
			(StructType)camera.get("nbCameraBlockOutCap");
		if (struct != null) {
			_modeIndex = struct.getInt(FIELD_MODEINDEX);
			_mode = camera.getMode(camera.getMode(_modeIndex));
			setPatchSize(struct.getInt(FIELD_PATCH_XRES), 
					struct.getInt(FIELD_PATCH_YRES));
		} else {
			_modeIndex = -1;
		}
	}
	
	public CameraMode getMode() {
		return _mode;
	}
	
	public void setMode(CameraMode mode) {
		_mode = mode;
	}
	
	/**
	 * Returns the pad block size.
	 *
	 * @return the pad block size.
	 */
	public Dimension getPatchSize() {
		return _patchSize;
	}

	/**
	 * Sets the pad block size.
	 * 
	 * @param width The width value for the patch size.
	 * @param height The height value for the patch size.
	 */
	public void setPatchSize(int width, int height) {
		_patchSize = new Dimension(width, height);
	}

	/**
	 * Sets the pad block size.
	 * 
	 * @param size The dimension to be set for the patch size.
	 */
	public void setPatchSize(Dimension size) {
		_patchSize = size;
	}

	public boolean equals(Object obj) {
		if (obj == null || !obj.getClass().equals(getClass())) {
			return false;
		}
		CameraBlockOutCapabilities other = 
			(CameraBlockOutCapabilities)obj;
		return getMode().equals(other.getMode())
		  && getPatchSize().equals(other.getPatchSize());
	}

	public int hashCode() {
		return getMode().hashCode() + getPatchSize().hashCode() * 31;
	}

	public String toString() {
		return "mode = " + getMode() + "; patch size = " + getPatchSize();
	}
	
	public StructType toStruct() {
		StructType struct = new StructType();
		Dimension patch = getPatchSize();
		
		struct.setUInt32(FIELD_PATCH_XRES, patch.width);
		struct.setUInt32(FIELD_PATCH_YRES, patch.height);
		struct.setUInt32(FIELD_MODEINDEX, _modeIndex);

		return struct;
	}
	
}
