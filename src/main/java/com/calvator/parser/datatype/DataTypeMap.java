package com.calvator.parser.datatype;

import java.util.Map;

/**
 * Implements a Map whose keys are Strings and values are of type
 * DataType. In addition, wrappers have been added to
 * simplify manipulation of the specific DataType types.
 */
public interface DataTypeMap extends Map<String, DataType>
{
	/**
	 * Returns the contents of this struct as a String of XML-compatible data.
	 *
	 * @return  a String containing the data for sending out in XML; includes
	 *          slotid information
	 */
	String toXml();

	/**
	 * Returns the contents of this struct as a String of XML-compatible data.
	 *
	 * @param isSlotted  true if this request should include slotid information
	 * 
	 * @return  a String containing the data for sending out in XML
	 *
	 */
	String toXml(boolean isSlotted);

	
	/**
	 * Utility for getting the value of a 32 bit integer from a variable
	 * set.
	 *
	 * @param name
	 *  Name of the variable to get.
	 *
	 * @return
	 *  A 32 bit signed integer.
	 */
	int getInt(String name);

	
	/**
	 * Utility for getting the value of a 32 bit unsigned integer from 
	 * a variable set.
	 *
	 * @param name
	 *  Name of the variable to get.
	 *
	 * @return
	 *  A 32 bit unsigned integer.
	 */
	long getUInt32(String name);
	

	public void putInt32(String name, int value);
	
	public void putUInt32(String name, long value);
	
	
	/**
	 * Utility for getting the value of a boolean from a variable set.
	 *
	 * @param name
	 *  Name of the variable to get.
	 *
	 * @return
	 *  A boolean.
	 */
	boolean getBool(String name);

	
	/**
	 * Inserts a boolean into the variable set.
	 *
	 * @param name
	 *  Name of the variable to set.
	 *
	 * @param value
	 *  Boolean to insert.
	 */
	void putBool(String name, boolean value);

	
	/**
	 * Utility for getting the value of a UTF-8 string from a variable set.
	 *
	 * @param name
	 *  Name of the variable to get.
	 *
	 * @return
	 *  A UTF-8 string.
	 */
	String getString(String name);


	/**
	 * Inserts a UTF-8 string into the variable set.
	 *
	 * @param name
	 *  Name of the variable to set.
	 *
	 * @param value
	 *  A UTF-8 string.
	 */
	void putString(String name, String value);


    /**
     * Puts a VaridType into the variable set.
     * @param name the name of the variable to set (the "slotid")
     * @param varid the String representation of a VaridType
     */
	void putVarId(String name, String varid);
}
