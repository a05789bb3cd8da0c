package com.calvator.storage;

import com.obmenix.isxc.util.TEA;

import java.io.IOException;

/**
 * A Filter which encrypts record contents in the file with the
 * Tiny Encryption Algorithm.
 */
public class TEAFilter extends Filter 
{
    private static final int[] KEY = new int[] {
        0x6e624361, 0x6c766174, 0x6f725374, 0x6f726167,
    };

    private final TEA tea = new TEA(KEY);

    protected byte[] decode(byte[] array) throws IOException
    {
        return tea.decode(array, array.length);
    }

    protected byte[] encode(byte[] array) throws IOException
    {
        return tea.encode(array, array.length);
    }
}
