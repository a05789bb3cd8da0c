package com.calvator.xfer.exceptions;

public class InventoryException extends DbaseException
{
    /** defaults to true */
    private boolean _logThrowable = true;
    
    public InventoryException(final String msg, final String [] args)
    {
        this(msg, args, true);
    }

    public InventoryException(final String msg, final String [] args, final Throwable cause, final boolean logThrowable)
    {
        super(msg, args, cause);
        _logThrowable = logThrowable;
    }
    
    public InventoryException(final String msg, final String [] args, final Throwable cause)
    {
        this(msg, args, cause, true);
    }
    
    /**
     * Construct an exception with the configurable logThrowable feature
     * @param logThrowable true to log the stack trace, false to skip logging it.
     * (Default is true)
     */
    public InventoryException(final String msg, final String [] args, final boolean logThrowable)
    {
        super(msg, args);
        _logThrowable = logThrowable;
    }
    
    public boolean logThrowable()
    {
        return _logThrowable;
    }
}
