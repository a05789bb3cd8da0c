/*
 * Holds per-record metadata: a name, a deleted flag, a record size and a location. readHeader and
 * writeHeader move the first three fields in a fixed order, followed by a marker char. A write
 * followed by a read restores those three fields, but the location is never stored. Headers sort
 * by name.
 */
package com.calvator.storage;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class Header implements Comparable<Header> 
{
    /**
     * Marks a size or location not yet known, as set by the one-argument constructor.
     */
    protected static final int UNKNOWN = -1;
    protected static final char MARKER = 'Z';

    private String name;
    private boolean deleted;
    private int recordSize;
    private long location;

    protected Header(String id)
    {
        this(id, false, UNKNOWN, UNKNOWN);
    }

    protected Header(String id, boolean del, int size, long loc)
    {
        name = id;
        deleted = del;
        recordSize = size;
        location = loc;
    }

    protected String getName()
    {
        synchronized(this)
        {
            return name;
        }
    }

    protected boolean isDeleted()
    {
        synchronized(this)
        {
            return deleted;
        }
    }

    protected int getRecordSize()
    {
        synchronized(this)
        {
            return recordSize;
        }
    }

    protected long getLocation()
    {
        return location;
    }

    @SuppressWarnings("nls")
    protected void delete()
    {
        synchronized(this)
        {
            // Drops the first three characters and prefixes XX_, so "NAM_a" becomes "XX__a". A
            // name shorter than three characters throws StringIndexOutOfBoundsException.
            final String rest = name.substring("NAM".length());
            this.name = "XX" + "_" + rest;
            this.deleted = true;
        }
    }

    protected void setRecordSize(int val)
    {
        synchronized(this)
        {
            this.recordSize = val;
        }
    }

    protected void setLocation(long val)
    {
        location = val;
    }

    protected Header cloneHeader()
    {
        synchronized(this)
        {
            return new Header(name, deleted, recordSize, location);
        }
    }

    void readHeader(DataInput file) throws IOException
    {
        synchronized(this)
        {
            name = file.readUTF();
            deleted = file.readBoolean();
            recordSize = file.readInt();

            // The trailing marker checks that the fields were read at the right offset; any other
            // char means the bytes are misaligned or damaged.
            char marker = file.readChar();
            if(marker != MARKER)
            {
                throw new IOException("Corrupt file.");
            }
        }
    }

    void writeHeader(DataOutput file) throws IOException
    {
        synchronized(this)
        {
            file.writeUTF(name);
            file.writeBoolean(deleted);
            file.writeInt(recordSize);
            file.writeChar(MARKER);
        }
    }

    public int compareTo(Header h)
    {
        if(h != null)
        {
            return this.name.compareTo(h.name);
        }
        // A null argument throws NullPointerException rather than sorting first or last.
        throw new NullPointerException();
    }
}
