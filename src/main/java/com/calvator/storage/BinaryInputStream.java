/*
 * Reads primitive values and strings back from an in-memory byte array in the big-endian layout
 * DataInputStream defines. Each DataInput method is passed to a DataInputStream over that array.
 * It can decode bytes from BinaryOutputStream when values are read in the same order they were
 * written.
 */
package com.calvator.storage;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

public class BinaryInputStream implements DataInput
{
    private final ByteArrayInputStream byteStream;
    private final DataInputStream dataStream;

    public BinaryInputStream(byte[] array)
    {
        byteStream = new ByteArrayInputStream(array);
        dataStream = new DataInputStream(byteStream);
    }

    /**
     * Throws EOFException if fewer than b.length bytes remain in the array.
     */
    public void readFully(byte[] b) throws IOException
    {
        dataStream.readFully(b);
    }

    public void readFully(byte[] b, int off, int len) throws IOException
    {
        dataStream.readFully(b, off, len);
    }

    /**
     * May skip fewer than n bytes when the array runs out; the return value is the count actually
     * skipped.
     */
    public int skipBytes(int n) throws IOException
    {
        return dataStream.skipBytes(n);
    }

    public boolean readBoolean() throws IOException
    {
        return dataStream.readBoolean();
    }

    public byte readByte() throws IOException
    {
        return dataStream.readByte();
    }

    public int readUnsignedByte() throws IOException
    {
        return dataStream.readUnsignedByte();
    }

    public short readShort() throws IOException
    {
        return dataStream.readShort();
    }

    public int readUnsignedShort() throws IOException
    {
        return dataStream.readUnsignedShort();
    }

    public char readChar() throws IOException
    {
        return dataStream.readChar();
    }

    public int readInt() throws IOException
    {
        return dataStream.readInt();
    }

    public long readLong() throws IOException
    {
        return dataStream.readLong();
    }

    public float readFloat() throws IOException
    {
        return dataStream.readFloat();
    }

    public double readDouble() throws IOException
    {
        return dataStream.readDouble();
    }

    @Deprecated
    public String readLine() throws IOException
    {
        return dataStream.readLine();

    }

    public String readUTF() throws IOException
    {
        // Expects a two-byte length followed by that many modified UTF-8 bytes, as writeUTF
        // produces.
        return dataStream.readUTF();
    }
}
