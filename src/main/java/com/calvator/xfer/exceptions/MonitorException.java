/*
 * DbaseException subtype taking a message and string arguments, optionally with a cause, both
 * forwarded to DbaseException.
 */
package com.calvator.xfer.exceptions;

public class MonitorException extends DbaseException
{
    public MonitorException(final String msg, final String [] args)
    {
        super(msg, args);
    }
	public MonitorException(final String msg, final String [] args, final Throwable cause)
	{
		super(msg, args, cause);
    }
}
