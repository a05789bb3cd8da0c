package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;

public class NbMapCapabilities extends Variable<DataType> {
	
	private static final String FIELD_MAX_PIXELS = "max_pixels";
	private static final String FIELD_MAX_SIZE_SAMPLE = "max_dim_sample";
	private static final String FIELD_MAP_TYPES = "map_types";
	private static final String FIELD_MAP_FORMATS = "map_fmts";
	
	private static final String SLOT_IS_LICENSED = "nbIsLicensed";
	
	public NbMapCapabilities() {
	}
		
	public int getMaxPixels() {
		return getStruct().getInt(FIELD_MAX_PIXELS);
	}
	
	public String getMaxSizeSample() {
		return getStruct().getStringValue(FIELD_MAX_SIZE_SAMPLE);
	}
	
	/** Returns the supported sensor types as specified in the firmware.
	 *  This does not return the mapping to product sensor names, one
	 *  sensor may show up under two different names in the GUI.
	 *  <br>
	 *  The map types include: sdm, rdv, swe, bmb, etc.
	 *  @see NbSensor#getSensorType()
	 */
	public String[] getMapTypes() {
		return 
			((StringListType)getStruct().get(FIELD_MAP_TYPES)).toStringArray();
	}
	
	public String[] getMapFormats() {
		// format is blank for a 'native' map that is read-only
		// format is blank or ignored by the creation process
		// formats include jpg, gif, png
		return 
			((StringListType)getStruct().get(FIELD_MAP_FORMATS)).toStringArray();
	}
 
    public boolean isLicensed() {
    	DataType v = get(SLOT_IS_LICENSED);
    	if (v != null) {
    		return ((BoolType)v).getValue();
    	} else {
    		return true;
    	}
    }
}
