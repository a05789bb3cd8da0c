package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;

/**
 * Variable for a user.
 */
public class NbUser
	extends Variable<DataType>
{
	private static final String	NEW_VARID		= "nbUser_*";

	private static final String	FIELD_PASSWORD	= "password";
	private static final String	FIELD_PRIVSET	= "privset";
	private static final String	FIELD_USERID	= "userid";

	// previous user id; held only in memory, not stored in a slot
	private String				_oldUserId;

	/**
	 * Constructor.
	 */
	public NbUser()
	{

	}

	/**
	 * Constructor.
	 * @param userId The userid
	 * @param privId Privilege set id
	 * @param password Password
	 */
	public NbUser(String userId, String privId, char[] password)
	{
		super( NEW_VARID, "/nbUser" );

		StructType struct = getStruct();
		struct.setString( FIELD_USERID, userId );
		struct.put( FIELD_PRIVSET, new VaridType( privId ) );
		struct.put( FIELD_PASSWORD, new PasswordType( password ) );
	}

	/**
	 * @param user
	 */
	public NbUser(NbUser user)
	{
		super( user );
		getStruct().setString( FIELD_USERID, user.getUserId() );
		setPrivSetId( user.getPrivSetId() );
	}


	/**
	 * @return true if this is a new object.
	 */
	public boolean isNew()
	{
		return getId().equals( NEW_VARID );
	}

	/**
	 * @return true if this user is the admin
	 */
	public boolean isAdmin()
	{
		return getId().equals( "nbUser_admin" );
	}

	public boolean isGuest()
	{
		return getId().equals( "nbUser_guest" );
	}

	/**
	 * Get the user ID.
	 * @return The userid.
	 */
	public String getUserId()
	{
		return getStruct().getStringValue( FIELD_USERID );
	}

	/**
	 * Set the user ID.
	 * @param userId The new user id.
	 */
	public void setUserId(String userId)
	{
		getStruct().setString( FIELD_USERID, userId );
	}

	/**
	 * Varid to the privilege set for this user.
	 * @return Privilege Set Varid
	 */
	public String getPrivSetId()
	{
		return getStruct().getStringValue( FIELD_PRIVSET );
	}

	/**
	 * Set the privilege set id for this user.
	 * @param privId The new privilege set id.
	 */
	public void setPrivSetId(String privId)
	{
		getStruct().put( FIELD_PRIVSET, new VaridType( privId ) );
	}

	/**
	 * Set the password value
	 * @param passwd
	 */
	public void setPassword(char[] passwd)
	{
		getStruct().put( FIELD_PASSWORD, new PasswordType( passwd ) );
	}

	/**
	 * Gets the password slot for the user.
	 * @return The users password.
	 */
	public char[] getPassword()
	{
		PasswordType password = (PasswordType) getStruct().get( FIELD_PASSWORD );
		if(password != null)
		{
			return password.getValue();
		}

		return null;
	}

	/**
	 * @param oldUserId
	 */
	public void setOldUserId(String oldUserId)
	{
		_oldUserId = oldUserId;
	}

	/**
	 * @return old userid
	 */
	public String getOldUserId()
	{
		return _oldUserId;
	}
}
