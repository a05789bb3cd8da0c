package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructType;

/**
 * Represents a single functionality licensing slot.
 */
public class NbLicensableFunc extends Variable<DataType> 
{
	private static final String SLOT_IS_LICENSED = "nbIsLicensed";
	private static final String SLOT_PRODUCT_DATA = "nbProductData";
	private static final String SLOT_LICENSE_KEY	 = "nbLicenseKeyID";

	// Struct fields
	private static final String FIELD_NEED_REBOOT = "needreboot";
	private static final String FIELD_FUNC_CODE = "funccode";
	
	public boolean isLicenseKeySlot() {
		return get(SLOT_LICENSE_KEY)!=null;
	}
	/**
	 * Returns true if the specified license key was used to unlock
	 *  this functionality
	 */
	public boolean isLicenseKey(NbLicenseKey key) {
		String varid = this.getStringValue(SLOT_LICENSE_KEY);
		if(varid != null) {
			return varid.equals(key.getId());
		}
		return false;
	}
	/**
	 * Gets the licensed functionality-ID
	 * @return The func-code for this functionality slot
	 */
	public int getFunctionality(){
		return this.getStruct().getInt32(FIELD_FUNC_CODE);
	}
	public void setFunctionality(int function) {
		this.getStruct().setInt32(FIELD_FUNC_CODE, function);
	}

	public boolean isNeedReboot() {
		return getStruct().getBoolean(FIELD_NEED_REBOOT);
	}
	public void setNeedReboot(boolean value) {
		getStruct().putBool(FIELD_NEED_REBOOT, value);
	}
		// is this functionality currently licensed?
	public boolean isLicensed() {
		return ((BoolType)this.get(SLOT_IS_LICENSED)).getValue();
	}
	public void setIsLicensed(boolean isLicensed) {
		this.put(SLOT_IS_LICENSED, new BoolType(isLicensed));
	}
	public StructType getProductData() {
        return (StructType)get(SLOT_PRODUCT_DATA);
	}
    public void setProductData(StructType struct) {
        remove(SLOT_PRODUCT_DATA);
        put (SLOT_PRODUCT_DATA, struct);
    }

}
