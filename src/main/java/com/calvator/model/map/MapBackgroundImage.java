package com.calvator.model.map;

import com.calvator.model.image.NbImage;

public class MapBackgroundImage extends NbImage {
	/******************************************************************
	 * Constants
	 ******************************************************************/
	public static final String CLASS_PATH = "/nbImage/nbMapBackgroundImage"; //$NON-NLS-1$
	
	/*******************************************************************
	 * Slot Names
	 *******************************************************************/
	public static final String SLOT_DEVICE_GROUP_ID = "nbDeviceGroupID"; //$NON-NLS-1$
	public static final String SLOT_STYLE = "style"; //$NON-NLS-1$

	/*******************************************************************
	 * Image Styles
	 *******************************************************************/
	public static final short CENTER_IMAGE = 0;
	public static final short NORMAL_IMAGE = 1;
	public static final short STRETCH_IMAGE = 2;
	public static final short TILE_IMAGE = 3;

	
	/**
	 * Default constructor.
	 */
	public MapBackgroundImage() {
		super();

		setId("nbMapBackgroundImage_*"); //$NON-NLS-1$
		setClassPath(CLASS_PATH);
	}

	/**
	 * @return the style
	 */
	public int getStyle() {
		return getInt(SLOT_STYLE);
	}

	/**
	 * @param style to set
	 */
	public void setStyle(int style) {
		putUInt32(SLOT_STYLE, style);
	}	
	
	/**
	 * @return The deviceGroupId of this image.
	 */
	public String getDeviceGroupId() {
		return getString(SLOT_DEVICE_GROUP_ID);
	}
	
	/**
	 * Sets the deviceGroupId for this image
	 * @param id sets the deviceGroupId this image is associated with.
	 */
	public void setDeviceGroupId(String id) {
		putVarId(SLOT_DEVICE_GROUP_ID, id);
	}
}
