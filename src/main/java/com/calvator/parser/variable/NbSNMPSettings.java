package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.VaridListType;

/**
 * Variable for /nbSNMPSettings.
 * @see com.calvator.parser.datatype.StructType
 */
public class NbSNMPSettings
	extends Variable<DataType>
{

	private static final String	FIELD_ENABLED		= "enabled";
	private static final String	FIELD_READ_COMM		= "read_community";
	private static final String	FIELD_WRITE_COMM	= "read_write_community";

	private static final String	FIELD_PORT		= "port";

	/**
	 * The v3 keys are optional, and supportsV3 takes the presence of the digest key as the sign of
	 * v3 support.
	 */
	private static final String FIELD_V3_IDS = "snmpv3ids";
	private static final String FIELD_V3_MD = "snmpv3md";
	private static final String FIELD_V3_ENCRYPT = "snmpv3enc";

	/**
	 * Constructor.
	 */
	public NbSNMPSettings()
	{
		super("nbSNMPAgent", "/nbSNMPSettings");
	}
	
	/**
	 * Is SNMP enabled?
	 * @return true if enabled.
	 */
	public boolean isEnabled()
	{
		return getStruct().getBoolean( FIELD_ENABLED );
	}
	
	/**
	 * Enable/Disable SNMP system.
	 * @param enable True to enable
	 */
	public void setEnabled(boolean enable)
	{
		getStruct().putBool( FIELD_ENABLED, enable );
	}

	/**
	 * Set the read community string.
	 * @param read
	 */
	public void setReadCommunity(char[] read)
	{
		getStruct().put( FIELD_READ_COMM, new PasswordType(read) );
	}

	/**
	 * Get the read community string.
	 * @return The community string
	 */
	public char[] getReadCommunity()
	{
		// Returns null when the slot is unset or removed; a value of another type under this key
		// throws ClassCastException.
		PasswordType password = (PasswordType)getStruct().get( FIELD_READ_COMM );
		return ( password != null ) ? password.getValue() : null;
	}

	/**
	 * Removes the read community setting.
	 */
	public void removeReadCommunity()
	{
		getStruct().remove( FIELD_READ_COMM );
	}

	/**
	 * Set the read/write community string.
	 * @param write
	 */
	public void setReadWriteCommunity(char[] write)
	{
		// Stored under read_write_community, so the read and read/write strings occupy separate
		// slots.
		getStruct().put( FIELD_WRITE_COMM, new PasswordType(write) );
	}

	/**
	 * Get the read/write community string.
	 * @return The community string
	 */
	public char[] getReadWriteCommunity()
	{
		PasswordType password = (PasswordType)getStruct().get( FIELD_WRITE_COMM );
		return ( password != null ) ? password.getValue() : null;
	}

	/**
	 * Removes the read/write community setting.
	 */
	public void removeReadWriteCommunity()
	{
		getStruct().remove( FIELD_WRITE_COMM );
	}

	/**
	 * Get the port that SNMP is using.
	 * @return The SNMP port
	 */
	public int getPort()
	{
		return getStruct().getInt( FIELD_PORT );
	}


	/**
	 * Set the port for SNMP to use.
	 * @param port
	 */
	public void setPort(int port)
	{
		// Written as an unsigned 32-bit value but read back through getInt.
		getStruct().setUInt32( FIELD_PORT, port );
	}

	/**
	 * Get the v3 user ID's
	 * @return The list of users.
	 */
	public String[] getV3Users()
	{
		VaridListType list = (VaridListType)getStruct().get( FIELD_V3_IDS );
		// Null, not an empty array, when no v3 user list is present.
		return ( list != null ) ? list.toStringArray() : null;
	}

	/**
	 * Set the v3 users.
	 * @param users The list of users.
	 */
	public void setV3Users(VaridListType users)
	{
		getStruct().put( FIELD_V3_IDS, users );
	}

	/**
	 * Get the v3 message digest
	 * @return MD5/SHA
	 */
	public String getV3MessageDigest()
	{
		return getStruct().getStringValue( FIELD_V3_MD );
	}

	/**
	 * Set the v3 message digest.
	 * @param md MD5/SHA
	 */
	public void setV3MessageDigest(String md)
	{
		getStruct().setString( FIELD_V3_MD, md );
	}

	/**
	 * Get the v3 encryption type.
	 * @return DES/None
	 */
	public String getV3Encryption()
	{
		return getStruct().getStringValue( FIELD_V3_ENCRYPT );
	}

	/**
	 * Set the v3 encryption.
	 * @param encrypt DES/None
	 */
	public void setV3Encryption(String encrypt)
	{
		getStruct().setString( FIELD_V3_ENCRYPT, encrypt );
	}

	/**
	 * @return Returns true if this agent supports SNMPv3
	 */
	public boolean supportsV3()
	{
		// Only the digest slot is checked, so an agent with v3 users but no digest counts as not
		// supporting v3.
		return getStruct().get( FIELD_V3_MD ) != null;
	}
}
