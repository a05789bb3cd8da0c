/*
 * Collects primitive values and strings into a growing in-memory buffer in big-endian layout. Each
 * DataOutput method goes to a DataOutputStream over a ByteArrayOutputStream, and toByteArray then
 * returns the bytes.
 */
package com.calvator.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

public class BinaryOutputStream implements DataOutput
{
    private final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    private final DataOutputStream dataStream = new DataOutputStream(byteStream);

    /**
     * Returns a copy of everything written so far, so later writes do not change an array already
     * returned. No flush is needed because DataOutputStream writes straight through to the byte
     * buffer.
     */
    public byte[] toByteArray()
    {
        return byteStream.toByteArray();
    }

    public void write(int b) throws IOException
    {
        dataStream.write(b);
    }

    public void write(byte[] b) throws IOException
    {
        dataStream.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        dataStream.write(b, off, len);

    }

    public void writeBoolean(boolean v) throws IOException
    {
        dataStream.writeBoolean(v);

    }

    public void writeByte(int v) throws IOException
    {
        dataStream.writeByte(v);

    }

    public void writeShort(int v) throws IOException
    {
        dataStream.writeShort(v);

    }

    public void writeChar(int v) throws IOException
    {
        dataStream.writeChar(v);

    }

    public void writeInt(int v) throws IOException
    {
        dataStream.writeInt(v);

    }

    public void writeLong(long v) throws IOException
    {
        dataStream.writeLong(v);

    }

    public void writeFloat(float v) throws IOException
    {
        dataStream.writeFloat(v);

    }

    public void writeDouble(double v) throws IOException
    {
        dataStream.writeDouble(v);

    }

    /**
     * Keeps only the low eight bits of each char, so text outside Latin-1 is not preserved.
     */
    public void writeBytes(String s) throws IOException
    {
        dataStream.writeBytes(s);

    }

    public void writeChars(String s) throws IOException
    {
        dataStream.writeChars(s);
    }

    /**
     * Writes a two-byte length and then modified UTF-8; a string that encodes to more than 65535
     * bytes throws UTFDataFormatException.
     */
    public void writeUTF(String value) throws IOException
    {
        dataStream.writeUTF(value);
    }
}
