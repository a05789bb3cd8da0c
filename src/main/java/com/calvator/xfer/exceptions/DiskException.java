/*
 * RemoteException subtype built only from a message and string arguments.
 */
package com.calvator.xfer.exceptions;

public class DiskException extends RemoteException 
{  
	public DiskException(String msg, String[] args) 
	{
		super(msg, args);
	}
}
