package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringType;
import com.calvator.util.LicenseKey;
import com.calvator.util.LicenseKeyInvalidException;

/**
 * Object to hold the value of a license key hex dump
 * (used to update Watchdog to hold license keys)
 */
public class NbLicenseKey extends Variable<DataType>
{
    private final static String SLOT_LICENSE_STATUS = "nbLicenseStatus";
    
    private LicenseKey _key; 

    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////

    public NbLicenseKey()
    {
		super();
    }

    public NbLicenseKey(String key)
    {
    	super("nbLicenseKey_*", "/nbLicenseKey", new StringType(key));
    }

	/**
	 * Checks if the value of this license-key is for the specified functionality
	 * @return True if the value is a valid license key for the specified functionality
	 * 
	 * Doesn't check if the key contains a bad-MAC address
	 * 
	 */
	public boolean isKey(NbLicensableFunc func) {
		if(_key == null) {
			try {
				// will throw an error if key is formatted badly
				_key = new LicenseKey(this.getStringValue());
			} catch(LicenseKeyInvalidException exp) {
				return false;
			}
		}
		return func.getFunctionality() == _key.getFunctionality();
	}

    // Returns whether or not the license is valid
    public boolean isOk()
    {
	return "ok".equals(getStringValue(SLOT_LICENSE_STATUS));
    }
    
    // Returns whether or not the license is unused
    public boolean isUnused()
    {
	return "unused".equals(getStringValue(SLOT_LICENSE_STATUS));
    }

    public boolean isExpired()
    {
	return "expired".equals(getStringValue(SLOT_LICENSE_STATUS));
    }

    // Returns whether or not the license was created for a different system
    public boolean isBadMac()
    {
	return "badmac".equals(getStringValue(SLOT_LICENSE_STATUS));
    }

    // Returns whether or not the license key is bad
    public boolean isBadKey()
    {
	return "badkey".equals(getStringValue(SLOT_LICENSE_STATUS));
    }

}
