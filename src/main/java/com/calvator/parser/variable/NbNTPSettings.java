package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructType;

public class NbNTPSettings extends Variable<DataType> {

	private static final String FIELD_ENABLE = "enable";
	private static final String FIELD_NTP1 = "ntp1";
	private static final String FIELD_NTP2 = "ntp2";
	private static final String FIELD_NTP3 = "ntp3";
	private static final String SLOT_POOL = "nbNTPServerPool";
	
	public NbNTPSettings() {
		super("nbNTP", "/nbNTPSettings");
	}
	
	/** Returns true if NTP is enabled.
	 */
	public boolean isEnabled() {
		return getStruct().getBoolean(FIELD_ENABLE);
	}
	
	public void setEnabled(boolean v) {
		getStruct().putBool(FIELD_ENABLE, v);		
	}
	
	/** Returns the user's primary time server.
	 */
	public String getNtp1() {
		return getStruct().getStringValue(FIELD_NTP1);
	}
	
	public void setNtp1(String ntp) {
		getStruct().setString(FIELD_NTP1, ntp);
	}
	
	/** Returns the user's secondary time server.
	 */
	public String getNtp2() {
		return getStruct().getStringValue(FIELD_NTP2);
	}
	
	public void setNtp2(String ntp) {
		getStruct().setString(FIELD_NTP2, ntp);
	}
	
	/** Returns the user's tertiary time server.
	 */
	public String getNtp3() {
		return getStruct().getStringValue(FIELD_NTP3);
	}
	
	public void setNtp3(String ntp) {
		getStruct().setString(FIELD_NTP3, ntp);
	}
	
	/** Returns the pool ID used for the preset for the first
	 *  NTP.  These come from the nbNTPServerPool slot, or null if the
	 *  slot is missing.
	 */
	public String getPoolNtp1() {
		return getPoolValue(FIELD_NTP1);
	}
	
	/** Returns the pool ID used for the preset for the second
	 *  NTP.  These come from the nbNTPServerPool slot, or null if the
	 *  slot is missing.
	 */
	public String getPoolNtp2() {
		return getPoolValue(FIELD_NTP2);
	}
	
	/** Returns the pool ID used for the preset for the third
	 *  NTP.  These come from the nbNTPServerPool slot, or null if the
	 *  slot is missing.
	 */
	public String getPoolNtp3() {
		return getPoolValue(FIELD_NTP3);
	}
	
	private String getPoolValue(String field) {
		String rc = null;
     	StructType struct = (StructType)get(SLOT_POOL);
    	if (struct != null) {
    		rc = struct.getStringValue(field);
    	}
    	return rc;
	}
}
