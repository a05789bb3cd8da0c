/*
 * Checked IOException subtype with an optional message; the no-argument form passes null.
 */
package com.calvator.storage;

import java.io.IOException;

public class DeletedException extends IOException 
{
    public DeletedException()
    {
        this(null);
    }

    public DeletedException(String msg)
    {
        super(msg);
    }
}
