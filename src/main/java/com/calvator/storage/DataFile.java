package com.calvator.storage;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * A DataFile object allows for a group of Records to be stored in a file.
 * New Records may be added by calling createRecord(). Existing records
 * may be located by calling locateRecord().
 * <p>
 * Records in a file are referenced by names. Names are required for all
 * records, and they must be unique within the file.<p>
 *
 * A filter object may optionally be specified. A filter may encrypt
 * and/or compress record contents while they are in the file.
 */
public class DataFile 
{
    private static final Logger LOG = Logger.getLogger(DataFile.class);

    private RandomAccessFile file = null;
    private String fileName;
    private final Index index = new Index();
    private final Index delIndex = new Index();
    private Filter filter;

    private FileLock lock;

    public DataFile(String name, Filter filterObj) throws IOException
    {
        this(name, filterObj, false);
    }

    /**
     * Creates or opens a data file.
     * @param name the name of the data file
     * @param filterObj optional Filter object. Null may be specified.
     * @param destroy if true, any existing data file named 'name'
     *   will be deleted.
     */
    public DataFile(String name, Filter filterObj, boolean destroy) throws IOException
    {
        fileName = name;
        filter = filterObj;

        if(filter == null)
        {
            filter = new Filter();
        }

        if(destroy)
        {
            File tmp = new File(name);
            tmp.delete();
        }

        openFile();
    }

    /** Close the DataFile and free resources. */
    public void close()
    {
        if(file != null)
        {
            try { file.close(); } catch(IOException e) { }
        }
        file = null;

        if(lock != null)
        {
            try { lock.release(); } catch(IOException e) { }
        }
        lock = null;
    }

    /**
     * Create a new Record with unique identifier name.
     * @param name unique identifier which is used to locate Record again.
     * @throws DuplicateException if a Record with the given name already exists.
     */
    public Record createRecord(String name) throws DuplicateException
    {
        if(name == null || name.length() <= 3)
        {
            throw new IllegalArgumentException("Record names must be > 3 characters long");
        }

        try
        {
            if(locateRecord(name) != null)
            {
                throw new DuplicateException(name);
            }
        }
        catch(DuplicateException e)
        {
            throw e;
        }
        catch(IOException e)
        {
        }

        Record rec;
        synchronized(this)
        {
            Header header = new Header(name);
            index.addHeader(header);
            rec = new Record(header, null);
            rec.setOwner(this);
        }
        
        return rec;
    }

    /**
     * Locate an existing Record.
     * See Record::commit() for info on modifying a Record.
     * @param name unique identifier of the desired Record.
     * @return Record with corresponding name or null if no Record is found.
     */
    public Record locateRecord(String name) throws IOException
    {
        if(name == null)
        {
            return null;
        }

        synchronized(this)
        {
            Header header = index.findHeader(name);
            if(header != null)
            {
                Record rec = Record.readData(header, file, filter);
                rec.setOwner(this);
                return rec;
            }

            return null;
        }

    }

    /**
     * Get the names of all Records.
     * @return Iterator of Record names.
     */
    public Iterator<?> getRecordNames()
    {
        return index.getHeaderNames();
    }

    /**
     * Call this method to check if compress() should be called.
     */
    public boolean needsCompress()
    {
        int good = getNumRecords();
        int bad = getNumDeletedRecords();
        return bad > good;
    }

    /**
     * Compress the file to free up empty space. Methods
     * locateRecord(), createRecord(), commit() will
     * not function properly while compress() is running.
     */
    public void compress() throws IOException
    {
        synchronized(this)
        {
            String copyName = fileName + ".copy";

            DataFile copy = new DataFile(fileName + ".copy", filter, true);
            cloneStorage(copy);
            copy.close();
            close();
            File old = new File(fileName);
            old.delete();
            copy.backup(fileName);
            old = new File(copyName);
            old.delete();
            openFile();
        }
    }

    public String getFileName()
    {
        return fileName;
    }

    public void rename(String name) throws IOException
    {
        synchronized(this)
        {
            close();
            backup(name);
            File old = new File(fileName);
            old.delete();
            fileName = name;
            openFile();
        }
        return;
    }

    public void backup(String backupName) throws IOException
    {
        File src = new File(fileName);
        if(!src.exists() || src.length() == 0)
        {
            return;
        }

        synchronized(this)
        {
            File copy = createFile(backupName);
            final FileInputStream input = new FileInputStream(src);
            try
            {
                final FileOutputStream output = new FileOutputStream(copy);
                try
                {
                    int c;
                    byte[] buff = new byte[4096];
                    while((c = input.read(buff)) > 0)
                    {
                        output.write(buff, 0, c);
                    }
                }
                finally
                {
                    output.close();
                }
            }
            finally
            {
                input.close();
            }
        }
    }

    @SuppressWarnings("nls")
    public int getNumRecords()
    {
        return index.size();
    }

    @SuppressWarnings("nls")
    public int getNumDeletedRecords()
    {
        return delIndex.size();
    }

    private void openFile() throws IOException
    {
        close();
        index.clear();
        delIndex.clear();

        File tmp = createFile(fileName);

        file = new RandomAccessFile(tmp, "rw");

        long fileSize = file.length();
        FileChannel channel = file.getChannel();
        try
        {
            try {
                    lock = channel.tryLock();
            } catch (OverlappingFileLockException ofle) {
                    LOG.warn("DataFile, " + fileName + ", is locked, trying again in 20 ms");
            }
            
            // if the lock attempt failed sleep a little and try again.
            if(null == lock) {
                Thread.sleep(20);
                lock = channel.lock();
            }
            
        }
        catch (OverlappingFileLockException e) {
            LOG.error("Still unable to lock DataFile, " + fileName + ", tried twice...");
        }
        catch (InterruptedException e) {
        }

        if(fileSize > 0)
        {
            int len = file.readInt();
            byte[] valid = new byte[len];
            file.readFully(valid, 0, len);
            if(!filter.isValidKey(valid))
            {
                throw new InvalidObjectException("Filter mismatch.  File was possibly written using a different filter.");
            }
        }

        try
        {
            long offset = file.getFilePointer();
            while(offset < fileSize)
            {
                Header header = new Header(null);
                header.readHeader(file);
                header.setLocation(offset);

                if(header.isDeleted())
                {
                    delIndex.addHeader(header);
                }
                else
                {
                    index.addHeader(header);
                }

                int num = header.getRecordSize();
                file.skipBytes(num);

                offset = file.getFilePointer();
            }

        }
        catch(EOFException e)
        {
        }
        catch(IOException e)
        {
            e.printStackTrace();
            throw e;
        }

        return;
    }

    void writeRecord(Record rec) throws IOException
    {
        synchronized(this)
        {
            Header header = rec.getHeader();

            if(header.isDeleted())
            {
                file.seek(header.getLocation());
                header.writeHeader(file);

                delIndex.addHeader(header);
                index.delHeader(header);
                return;
            }

            long loc = header.getLocation();
            if(loc != -1)
            {
                // mark the old entry as deleted
                Header old = header.cloneHeader();
                old.delete();
                file.seek(loc);
                old.writeHeader(file);

                delIndex.addHeader(old);
            }

            BinaryOutputStream out = new BinaryOutputStream();
            int size = rec.writeData(out, filter);
            header.setRecordSize(size);

            long fileSize = file.length();
            if(fileSize == 0)
            {
                byte[] valid = filter.getValidKey();
                file.writeInt(valid.length);
                file.write(valid);
                fileSize = file.length();
            }

            file.seek(fileSize);
            header.setLocation(fileSize);
            header.writeHeader(file);
            file.write(out.toByteArray());
        }
    }

    static File createFile(String name) throws IOException
    {
        File tmp = new File(name);
        if(!tmp.exists())
        {
            File parent = tmp.getParentFile();
            if(parent != null)
            {
                parent.mkdirs();
            }
            tmp.createNewFile();
        }

        return tmp;
    }

    private void cloneStorage(DataFile copy) throws IOException
    {
        Iterator<?> it = index.getHeaders();
        while(it.hasNext())
        {
            Header header = (Header)it.next();
            Record rec = Record.readData(header, file, filter);
            rec.setOwner(copy);
            header.setLocation(-1);

            rec.commit();
        }
    }
}
