package com.calvator.storage;

import java.io.IOException;

/**
 * Exception which is thrown if a Record with the specified name
 * already exists in the DataFile.
 */
public class DuplicateException extends IOException 
{
    public DuplicateException()
    {
        this(null);
    }

    public DuplicateException(String msg)
    {
        super(msg);
    }
}
