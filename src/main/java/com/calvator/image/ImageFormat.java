/*
 * Lists image formats and derives the ImageIO and content-type names from the lower-cased constant
 * name.
 */
package com.calvator.image;

public enum ImageFormat {

	BMP("Windows BMP"),
	GIF("GIF image"),
	JPG("JPEG image"),
	PNG("PNG image");
	
	private final String _desc;

	ImageFormat(String desc) {
		_desc = desc;
	}
	
	public String getImageIOName() {
		return name().toLowerCase();
	}
	
	/**
	 * JPG therefore yields "image/jpg", and BMP yields "image/bmp".
	 */
	public String getContentType() {
		return "image/" + name().toLowerCase();
	}

	public String getDescription() {
		return _desc;
	}
}
