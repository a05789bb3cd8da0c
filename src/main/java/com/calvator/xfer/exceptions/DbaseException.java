/*
 * RemoteException subtype holding a message and arguments, with or without a cause; the Object
 * array parameter also accepts the String arrays its subclasses pass.
 */
package com.calvator.xfer.exceptions;

public class DbaseException extends RemoteException
{
	public DbaseException(final String msg, final Object [] args)
	{
		super(msg, args);
	}
	public DbaseException(final String msg, final Object [] args, final Throwable cause)
	{
		super(msg, args, cause);
	}
}
