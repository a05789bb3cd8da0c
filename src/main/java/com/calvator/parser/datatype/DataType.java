package com.calvator.parser.datatype;

/**
 * The basic data types for CalvaTor communications.
 */
public interface DataType extends Cloneable
{		
	/**
	 * The ID for integers in the CalvaTor system.
	 */
    static final String ID_I32 = "i32";
    
    /**
     * The ID for an list of integers in the CalvaTor system,
     * which must be an ArrayList of Int32Type's.
     */
    static final String ID_I32_LIST = "i32-list";

	/**
	 * The ID for unsigned integers in the CalvaTor system
	 */
    static final String ID_U32 = "u32";
    
    /**
     * The ID for a list of unsigned integers in the CalvaTor system,
     * which must be an ArrayList of UInt32Type's.
     */
    static final String ID_U32_LIST = "u32-list";

	/**
	 * The id for 64 bit signed integers in the CalvaTor system
	 */
    static final String ID_I64 = "i64";
    
    /**
     * The id for a list of 64 bit signed integers in the CalvaTor system.
     */
    static final String ID_I64_LIST = "i64-list"; 

	/**
	 * The id for 64 bit unsigned integers in the CalvaTor system
	 */
    static final String ID_U64 = "u64";
    
    /**
     * The id for a list of 64 bit unsigned integers in the CalvaTor system.
     */
    static final String ID_U64_LIST = "u64-list"; 


	/**
	 * The id for 32 bit floating point numbers in the CalvaTor system
	 */
    static final String ID_FLOAT = "float";
    
    /**
     * The id for a list of 32 bit floating point numbers in the CalvaTor system
     */
    static final String ID_FLOAT_LIST = "float-list"; 

	/**
	 * The id for 64 bit floating point numbers in the CalvaTor system
	 */
    static final String ID_DOUBLE = "double";
    
    /**
     * The id for a list of 64 bit floating point numbers in the CalvaTor system
     */
    static final String ID_DOUBLE_LIST = "double-list";
    
    /**
     * The id for booleans in CalvaTor system.
     */
    static final String ID_BOOL = "bool";
    
    /**
     * The id for a list of booleans in the CalvaTor system
     */
    static final String ID_BOOL_LIST = "bool-list";

	/**
	 * The ID for timestamps in the CalvaTor system.
	 */
    static final String ID_UTC = "utc";
    
	/**
	 * The ID for a list of timestamps in the CalvaTor system.
	 */
    static final String ID_UTC_LIST = "utc-list";

	/**
	 * The ID for high precision timestamps in the CalvaTor system.
	 */
    static final String ID_UTC_MSEC = "utc-msec";
    
	/**
	 * The ID for a list of high precision timestamps in the CalvaTor system.
	 */
    static final String ID_UTC_MSEC_LIST = "utc-msec-list";

	/**
	 * The ID for a String type.
	 */
    static final String ID_STRING = "string";
    
	/**
	 * The ID for a list of Strings.
	 */
    static final String ID_STRING_LIST = "string-list";
    
    /**
     * The ID for a PasswordType
     */
    static final String ID_PASSWORD = "password";
    
    /**
     * The ID for OctetData
     */
    static final String ID_OCTET = "octet";
    
	/**
	 * The ID for an NlsString type.
	 */
    static final String ID_NLS_STRING = "nls-string";
    
    /**
	 * The ID for a list of NlsString types.
	 */
    static final String ID_NLS_STRING_LIST = "nls-string-list";
    
    /**
     * The ID for a variable name type
     */
    static final String ID_VARID = "varid";
    
    /**
     * The ID for a list of variable names
     */
    static final String ID_VARID_LIST = "varid-list";
    
    /**
     * The ID for a set of struct elements; the data are stored in a DataTypeMap.
     * The form of a struct is <i>typeid</i>:<i>field(s)*</i> where
     * <i>typeid</i> is either "struct" or a user struct id like "struct:mystruct"
     * and <i>fields</i> are <i>fieldname</i>"="<i>value</i> where
     * <i>fieldname</i> is the name of the structure field, and <i>value</i> is
     * a string representation of the <i>type</i> of this struct.
     */
    static final String ID_STRUCT = "struct";
    
    /**
     * The ID for a list of struct objects. The type ID for a struct list object
     * is "struct-list:<i>typeid</i>" => where <i>typeid</i> is the type ID of the
     * individual struct objects. The ID_STRUCT_LIST does not have a specific type;
     * it must be refined; as it is, it defaults to "struct-list:struct".
     */
    static final String ID_STRUCT_LIST = "struct-list";
    
    /**
     * The ID for an XML format for a datatype.
     */
    static final String ID_XML = "xml";

	/**
	 * Gets the value of this datatype as a string.
	 * 
	 * @return the value of this datatype in string format.
	 */
	String getStringValue();
	
	/**
	 * Sets this value from a string.
	 * @param str a string representation of this datatype
	 */
	void setStringValue(String str);
	
	/**
	 * Converts datatype value to XML markup for transmission to the device.
	 * @return the variable as a string in XML format
	 */
	String toXml();
	
	/**
	 * Gets the name identifying the type.
	 * 
	 * @return  the internal string representation for this type.
	 */
	String getType();
	
	/**
	 * Is this data type null. Some data types contain the "null" value. That is,
	 * the element is empty. Those that contain a null value cannot be used in
     * calculations.
	 * @return true if this is a null data type.
	 */
	boolean isNull();
	
	/**
	 * Sets this type to be null. A null type cannot be used in calculations.
	 * @param isNull true to mark this type as null
	 */
	void setNull(boolean isNull);

	/**
	 * Create a clone copy of this object.
	 * @return the copy
	 */
	Object clone();
}
