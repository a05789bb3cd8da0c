package com.calvator.model.image;

import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;
import com.calvator.image.ImageFormat;
import org.devlib.schmidt.imageinfo.ImageInfo;

import java.io.ByteArrayInputStream;

public class NbImage extends PersistentImpl<nbVarValue> {
	/******************************************************************
	 * Constants
	 ******************************************************************/
	public static final String CLASS_PATH = "/nbImage"; //$NON-NLS-1$

	/*******************************************************************
	 * Slot Names
	 *******************************************************************/
	public static final String SLOT_FORMAT = "format"; //$NON-NLS-1$
	public static final String SLOT_MD5 = "md5"; //$NON-NLS-1$
	public static final String SLOT_SIZE = "size"; //$NON-NLS-1$
	public static final String SLOT_LOCATION = "location"; //$NON-NLS-1$
	
	/**
	 * Default constructor.
	 */
	public NbImage() {
		super();

		setId("nbImage_*"); //$NON-NLS-1$
		setClassPath(CLASS_PATH);
		// Initialize default value...
		setValue(VarUtils.makeUInt32(0L));
	}

	/**
	 * Gets the size of the image file.
	 * @return The size of the image in bytes
	 */
	public int getSize() {
		return (int) getUInt32(SLOT_SIZE);
	}
	
	/**
	 * Sets the size of the image file.
	 * @param val The size of the image in bytes
	 */
	public void setSize(int val) {
		putUInt32(SLOT_SIZE, val);
	}
	
	/**
	 * Gets the MD5 checksum of the image.
	 * @return The MD5 checksum of the image
	 */
	public String getMD5() {
		return getString(SLOT_MD5);
	}
	
	/**
	 * Sets the MD5 checksum of the image.
	 * @param val The MD5 checksum of the image
	 */
	public void setMD5(String val) {
		putString(SLOT_MD5, val);
	}
	
	/**
	 * Gets the image file format.
	 * @return The <code>ImageFormat</code> of the image
	 */
	public ImageFormat getFormat() {	
		return Enum.valueOf(ImageFormat.class, getString(SLOT_FORMAT).toUpperCase());
	}
	
	/**
	 * Sets the image file format.
	 * @param format The <code>ImageFormat</code> of the image
	 */
	public void setFormat(ImageFormat format) {
		putString(SLOT_FORMAT, format.name().toLowerCase());
	}

	/**
	 * Determines the image file format from the raw data.
	 * @param data The bytes of the image file
	 */
	public void setFormat(byte[] data) {
		ImageFormat theFormat = null;	
			
		ImageInfo imageInfo = new ImageInfo();
		
		imageInfo.setInput(new ByteArrayInputStream(data));
		
		if (imageInfo.check()) {
			// ImageInfo format codes: 0 = JPG, 1 = GIF, 2 = PNG, 3 = BMP
	    	switch (imageInfo.getFormat()) {	    		
	    		case 0 : theFormat = ImageFormat.JPG;break;
	    		case 1 : theFormat = ImageFormat.GIF;break;
	    		case 2 : theFormat = ImageFormat.PNG;break;
	    		case 3 : theFormat = ImageFormat.BMP;break;
	    	}
	    	if (null == theFormat)
	    		throw new IllegalArgumentException("Unsupported image format: " + imageInfo.getFormatName()); //$NON-NLS-1$
		}
		else
			throw new IllegalArgumentException("Unknown image format"); //$NON-NLS-1$
		
		// Save it for later.
		putString(SLOT_FORMAT, theFormat.name().toLowerCase());
	}
	
	/**
	 * @return The physical location where this image is stored on disk.
	 */
	public String getLocation() {
		return getString(SLOT_LOCATION);
	}
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		
		buffer.append("id = ").append(getId()).append("; "); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("format = ").append(getFormat()).append("; "); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("size = ").append(getSize()).append("; "); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("md5 = ").append(getMD5()); //$NON-NLS-1$
		
		return buffer.toString();
	}
}
