/*
 * Lists the three allowed key sizes in bits, each returned by getLength.
 */
package com.calvator.ssl;

public enum SSLKeyLength
{
    LEN_2048(2048), LEN_3072(3072), LEN_4096(4096);

    private final int length;

    private SSLKeyLength(int length)
    {
        this.length = length;
    }

    public int getLength()
    {
        return length;
    }
}
