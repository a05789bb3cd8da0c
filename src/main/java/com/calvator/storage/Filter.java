package com.calvator.storage;

import java.io.IOException;

/**
 * A Filter object which does not modify the data at all.
 */
public class Filter 
{
    /**
     * Returns the string that represents this filter type.
     */
    @SuppressWarnings("nls")
    public byte[] getValidKey() throws IOException
    {
        return this.getClass().getName().getBytes();
    }

    /**
     * Tests whether or not the specified key is valid.
     */
    public boolean isValidKey(byte[] key)
    {
        try
        {
            byte[] valid = getValidKey();
            String me = new String(valid);
            String him = new String(key);
            return me.equals(him);
        }
        catch(IOException e)
        {
            return false;
        }
    }
    /**
     * Decode the data. The data was previously encoded using encode().
     * Implement this function and encode() to implement user-defined
     * data encryption/compression, for example.
     */
    protected byte[] decode(byte[] array) throws IOException
    {
        return array;
    }

    /**
     * Encode the data. The newly encoded data will be used when calling decode().
     * Implement this function and decode() to implement user-defined
     * data encryption/compression, for example.
     */
    protected byte[] encode(byte[] array) throws IOException
    {
        return array;
    }
}
