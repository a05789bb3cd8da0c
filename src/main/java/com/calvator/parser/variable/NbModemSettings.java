/*
 * Reads modem settings from a struct holding nested PPP and SMS structs, a SIM flag and a
 * supported-country list. Lookups inside nested structs go through the parent struct first and
 * give a default (null, false or 0) when the nested struct is absent, so callers need not check
 * for it.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StructType;

public class NbModemSettings extends Variable<DataType> {
	
	private static final String FIELD_COUNTRIES = "SupportedCountries";
	private static final String FIELD_INITSTRING = "initstring";
	private static final String FIELD_PPP = "nbPPP_Settings";
	private static final String FIELD_CHAR_SET = "char_set";
	private static final String FIELD_HAS_SIM = "has_SIM";
	private static final String FIELD_SMS = "nbSMS_Settings";
	private static final String FIELD_USE_PDU_MODE = "use_pdu_mode";
	
	/** This is the constructor for using the nbPollXML facility.
	 */
	public NbModemSettings() {
	}

    public String getPPPInitString() {
    	return getStringValue(FIELD_PPP, FIELD_INITSTRING);
    }
    
    public String getSMSInitString() {
    	return getStringValue(FIELD_SMS, FIELD_INITSTRING);    	
    }
    
    /**
     * Gives false both when the SMS struct is absent and when it is present with PDU mode off, so
     * callers cannot tell those cases apart.
     */
    public boolean isPDU() {
    	boolean rc = false;
    	StructType struct = (StructType)getStruct().get(FIELD_SMS);
    	if (struct != null) {
    		rc = struct.getBoolean(FIELD_USE_PDU_MODE);
    	}
    	return rc;
    }
    
    /**
     * Reads the character set from inside the SMS struct, not the top level; 0 is returned when
     * that struct is absent.
     */
    public int getCharacterSet() {
    	int charset = 0;
    	StructType struct = (StructType)getStruct().get(FIELD_SMS);
    	if (struct != null) {
    		charset = struct.getInt(FIELD_CHAR_SET);
    	}
    	return charset;    	
    }
    
    public boolean hasSIM() {
    	return getStruct().getBoolean(FIELD_HAS_SIM);
    }
    
    /** Returns the countries supported.
     *  The list is in order, so the first country is the default country.
     */
    public String[] getSupportedCountries() {
    	// An absent list yields an empty array rather than null, so callers can iterate without a
    	// check.
    	String[] rc;
    	StringListType list = (StringListType)getStruct().get(FIELD_COUNTRIES);
    	if (list == null) {
    		rc = new String[]{};
    	} else {
    		rc = list.toStringArray();
    	}
    	return rc;
    }
    
    /**
     * Shared by both init-string getters: the outer struct lookup is null-checked, while the inner
     * field is read directly.
     */
    private String getStringValue(String structFieldId, String fieldId) {
    	String rc = null;
    	StructType struct = (StructType)getStruct().get(structFieldId);
    	if (struct != null) {
    		rc = (struct.get(fieldId)).getStringValue();
    	}
    	return rc;
    }
}
