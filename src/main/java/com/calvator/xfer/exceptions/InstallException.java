/*
 * RemoteException subtype offering a bare message, a message with arguments, or a message with a
 * cause, each passed unchanged to RemoteException.
 */
package com.calvator.xfer.exceptions;

public class InstallException extends RemoteException
{
	public InstallException(final String msg)
	{
	    super(msg);
	}
	public InstallException(final String msg, Object [] args)
	{
		super(msg, args);
	}
    public InstallException(final String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
