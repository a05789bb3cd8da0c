/*
 * An exception whose message is a lookup key, optionally with arguments; getMessage resolves the
 * key through NLS, while getNlsMessage and getNlsArguments expose the raw key and arguments.
 */
package com.calvator.xfer.exceptions;

import com.calvator.nls.NLS;

public class RemoteException extends Exception
{
	/**
	 * Stays null for the constructors without args, which makes getMessage call the lookup without
	 * arguments.
	 */
	protected Object[] nlsArgs;
	
	public RemoteException(final String msg)
	{
		super(msg);
	} 
	
        public RemoteException(final String msg, final Throwable cause)
        {
                super(msg, cause);
        }
        
	public RemoteException(final String msg, final Object [] args)
	{
		super(msg);
		nlsArgs = args;
	}
        public RemoteException(final String msg, final Object [] args, final Throwable cause)
	{
		super(msg, cause);
		nlsArgs = args;
	}
        
	/**
	 * Returns the unresolved key, bypassing the lookup done in getMessage.
	 */
	public String getNlsMessage()
	{
		return super.getMessage();
	}
	
	public Object[] getNlsArguments()
	{
		return nlsArgs;
	}
	
	public String getMessage()
	{
		String msg = super.getMessage();
		String retVal = null;
		
		if (msg == null)
			return null;
		if (nlsArgs == null)
			retVal = NLS.getString(msg);
		else
			retVal = NLS.getString(msg, nlsArgs);
		
		if (retVal == null)
			retVal = super.toString();
		
		return retVal;
	}
}
