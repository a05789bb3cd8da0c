/*
 * DbaseException subtype with a message, string arguments and an optional cause, all forwarded
 * unchanged to DbaseException.
 */
package com.calvator.xfer.exceptions;

public class DiscoveryException extends DbaseException
{
	public DiscoveryException(final String msg, final String [] args)
	{
		super(msg, args);
	}
	public DiscoveryException(final String msg, final String [] args, final Throwable cause)
	{
		super(msg, args, cause);
	}
}
