package com.calvator.util;

import java.security.Principal;

/**
 * This class provides a generic implementation of the Principal
 * interface.
 * 
 *
 */
public class GenericPrincipal implements Principal
{

	private final String _user;
	
	private final String _password;
	
    /** 
     * Creates a new instance of GenericPrincipal assigning
     * a random username and password.
     */
    public GenericPrincipal()
    {
        this(NBUtils.generateRandomUserid(), new String(NBUtils.generateRandomPassword()));
    }
	
	public GenericPrincipal(String user)
	{
		this(user, null);
	}
	
	public GenericPrincipal(String user, String password)
	{
		_user = user;
		_password = password;
	}
	
	/* (non-Javadoc)
	 * @see java.security.Principal#getName()
	 */
	@Override
	public String getName()
	{
		return _user;
	}
	
	/**
	 * @return the password, may be null
	 */
	public String getPassword()
	{
		return _password;
	}

}
