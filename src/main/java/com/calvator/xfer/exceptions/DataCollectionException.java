/*
 * DbaseException subtype built from a message and string arguments, optionally with a cause; both
 * constructors pass their values straight to DbaseException.
 */
package com.calvator.xfer.exceptions;

public class DataCollectionException extends DbaseException
{
    public DataCollectionException(final String msg, final String [] args)
    {
        super(msg, args);
    }

    public DataCollectionException(final String msg, final String [] args, final Throwable cause)
    {
        super(msg, args, cause);
    }
}
