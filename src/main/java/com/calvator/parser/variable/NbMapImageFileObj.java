/*
 * Describes a map image file object whose struct holds an image format under the key "fmt",
 * alongside the maximum size kept by the parent.
 */
package com.calvator.parser.variable;

public class NbMapImageFileObj extends NbFileObj {

	private static final String FIELD_FORMAT = "fmt";
	private static final String NEW_VARID = "nbMapImageFileObj_*";
	
	public NbMapImageFileObj() {
	}

	public NbMapImageFileObj(String format, int maxSize) {
		// The parent is given the new-variable id and the object's path before format and size are
		// written into its struct.
		super(NEW_VARID, "/nbFileObj/nbMapImageFileObj");
		setFormat(format);
		setMaxSize(maxSize);
	}
	
	public String getFormat() {
		return getStruct().getStringValue(FIELD_FORMAT);
	}
	
	public void setFormat(String format) {
		getStruct().setString(FIELD_FORMAT, format);
	}
	
}
