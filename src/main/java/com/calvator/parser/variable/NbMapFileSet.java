/*
 * Wraps a map file set's struct and reads its map id, sensor id and x/y resolution fields by fixed
 * key. It also builds the path of the captured image from the set's id.
 */
package com.calvator.parser.variable;

public class NbMapFileSet extends NbFileSet {
	
	private static final String FIELD_MAP_ID = "map_id";
	private static final String FIELD_SENSOR_ID = "sensor_id";
	private static final String FIELD_XRES = "xres";
	private static final String FIELD_YRES = "yres";
	
	public NbMapFileSet() {
	}
	
	public String getSensorId() {
		return getStruct().getStringValue(FIELD_SENSOR_ID);
	}
	
	public int getXResolution() {
		return getStruct().getInt(FIELD_XRES);
	}
	
	public int getYResolution() {
		return getStruct().getInt(FIELD_YRES);
	}
	
	public String getMapId() {
		return getStruct().getStringValue(FIELD_MAP_ID);
	}
	
	/**
	 * The path uses only getId(), so the map, sensor and resolution fields have no effect on it,
	 * and the file name is always file0.jpg.
	 */
	public String getURL() {
		// TODO: determine where the mime type of the image is specified.
		return "/capture/" + getId() + "/file0.jpg";
	}
}
