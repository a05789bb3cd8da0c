package com.calvator.xfer.exceptions;

/**
 * Exception thrown when an invalid IP address range is found.
 */
public class InvalidIpRangeException extends RemoteException
{
	public InvalidIpRangeException(final String msg, String[] args)
            {
                super(msg, args);
            }
}
