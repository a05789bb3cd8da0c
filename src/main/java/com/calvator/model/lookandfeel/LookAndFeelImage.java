package com.calvator.model.lookandfeel;

import com.obmenix.isxc.util.Host;
import com.calvator.model.image.NbImage;

import java.io.File;

public class LookAndFeelImage extends NbImage {
	/******************************************************************
	 * Constants
	 ******************************************************************/
	public static final String CLASS_PATH = "/nbImage/nbLookAndFeelImage"; //$NON-NLS-1$
	
	/*******************************************************************
	 * Slot Names
	 *******************************************************************/
	public static final String SLOT_NAME = "name"; //$NON-NLS-1$
	
	/*******************************************************************
	 * Image Name Constants
	 *******************************************************************/
	private static final String IMAGE_CACHE_PATH = "lookandfeel"; //$NON-NLS-1$
	
	public static String getImageCachePath(Host host) {
		return getImageCachePath(host.getHostString());
	}

	public static String getImageCachePath(String hostName) {
		return IMAGE_CACHE_PATH + File.separator + hostName;
	}
	
	// Web Short Branding Image
	public static final String IMAGE_WEB = "webImage"; //$NON-NLS-1$
	public static final int IMAGE_WEB_WIDTH = 514;
	public static final int IMAGE_WEB_HEIGHT = 118;	 
	public static final String IMAGE_WEB_LOCATION = File.separator + "data" + File.separator + "tmp" + File.separator; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
	// Logon Image
	public static final String IMAGE_LOGON = "logonImage"; //$NON-NLS-1$
	public static final int IMAGE_LOGON_WIDTH = 64;
	public static final int IMAGE_LOGON_HEIGHT = 64;
	
	// Status Branding Image
	public static final String IMAGE_STATUS = "statusImage"; //$NON-NLS-1$
	public static final int IMAGE_STATUS_WIDTH = 106;
	public static final int IMAGE_STATUS_HEIGHT = 26;
	
	
	/**
	 * Default constructor.
	 */
	public LookAndFeelImage() {
		super();

		setId("nbLookAndFeelImage_*"); //$NON-NLS-1$
		setClassPath(CLASS_PATH);
	}

	/**
	 * Gets the name of the image.
	 * @return The name of the image.
	 */
	public String getName() {
		return getString(SLOT_NAME);
	}
	
	/**
	 * Sets the name of the image.
	 * @param val The name of the image
	 */
	public void setName(String val) {
		putString(SLOT_NAME, val);
	}
}
