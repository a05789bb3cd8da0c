package com.calvator.storage;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One named Record of a DataFile. Its contents are read through
 * getInputStream(). New contents are written to getOutputStream() and
 * stored in the file by commit(); delete() removes the Record from the file.
 */
public class Record 
{
    private final Header header;
    private byte[] data;
    private BinaryOutputStream out;
    private DataFile owner;

    Record(Header header, byte[] data)
    {
        this.header = header;
        this.data = (data == null) ? new byte[0] : data;
    }

    void setOwner(DataFile owner)
    {
        this.owner = owner;
    }

    Header getHeader()
    {
        return header;
    }

    /**
     * Reads the contents of the Record whose header is given from the file;
     * a Record not yet committed has none.
     */
    static Record readData(Header header, RandomAccessFile file, Filter filter) throws IOException
    {
        if(header.getLocation() < 0)
        {
            return new Record(header, null);
        }
        file.seek(header.getLocation());
        new Header(null).readHeader(file);
        byte[] buf = new byte[header.getRecordSize()];
        file.readFully(buf);
        return new Record(header, filter.decode(buf));
    }

    /**
     * Writes the filtered contents to out.
     * @return the number of bytes written.
     */
    int writeData(BinaryOutputStream out, Filter filter) throws IOException
    {
        byte[] buf = filter.encode(data);
        out.write(buf);
        return buf.length;
    }

    /** Gets a stream over the contents of this Record. */
    public DataInput getInputStream()
    {
        return new BinaryInputStream(data);
    }

    /**
     * Gets a stream for new contents of this Record; they replace
     * the old contents when commit() is called.
     */
    public DataOutput getOutputStream()
    {
        out = new BinaryOutputStream();
        return out;
    }

    /**
     * Stores the contents of this Record in its DataFile.
     * @throws DeletedException if the Record was deleted.
     */
    public void commit() throws IOException
    {
        if(header.isDeleted())
        {
            throw new DeletedException(header.getName());
        }
        if(out != null)
        {
            data = out.toByteArray();
        }
        owner.writeRecord(this);
    }

    /** Removes this Record from its DataFile. */
    public void delete() throws IOException
    {
        header.delete();
        owner.writeRecord(this);
    }
}
