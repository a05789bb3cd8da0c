/*
 * Holds the local administrator password in a Variable with a fixed id and path. The constructor
 * is the only place the value is set, and this class has no getter.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.StructType;

/**
 * Object to hold password-information (for local admin)
 */
public class NbLocalAdmin extends Variable<DataType>
{
    /////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////
    
    // Fields in the "data" struct
    private final static String FIELD_PASSWORD = "password";

    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////
    public NbLocalAdmin(char[] passwd)
    {
	super("nbLocalAdministrator", "/nbLocalAdmin");
	StructType struct = getStruct();
	// The char array is stored as a PasswordType under the password key.
	struct.put(FIELD_PASSWORD, new PasswordType(passwd));
    }

}// class NbLocalAdmin
