package com.calvator.util;

/**
 * Thrown when an IP address or port range is malformed.
 */
public class IllegalIpRangeException extends Exception
{
    public IllegalIpRangeException(String msg)
    {
        super(msg);
    }

    public IllegalIpRangeException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
