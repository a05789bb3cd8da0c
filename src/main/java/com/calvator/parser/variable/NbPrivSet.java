/*
 * Wraps a privilege-flag string in an octet value under the privflags field of the variable's
 * struct; the one-argument constructor stores it and getPrivs reads it back as a string.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.OctetType;
import com.calvator.parser.datatype.StructType;

public class NbPrivSet
	extends Variable<DataType>
	{
	private static final String NEW_VARID = "nbPrivSet_*";
	private static final String FIELD_PRIVS = "privflags";
	
	public NbPrivSet() {
		}
		
	public NbPrivSet(String privflags) {
		// Every instance built this way gets the same fixed id pattern and class path.
		super(NEW_VARID, "/nbPrivSet");
		StructType struct = this.getStruct();
		OctetType privs = new OctetType();
		privs.setStringValue(privflags);
		struct.put(FIELD_PRIVS, privs);
		}
		
	public String getPrivs() {
		StructType struct = this.getStruct();
		return struct.getStringValue(FIELD_PRIVS);
		}
	}// NbPrivSet
