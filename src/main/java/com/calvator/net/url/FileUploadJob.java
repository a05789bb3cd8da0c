/*
 * Builds a multipart/form-data request body from queued parts and sends it to one URL through
 * Http.execute, recording the outcome for later getters. The add methods queue UploadEntry
 * objects, each with a pre-built part header and a length. When the job runs, doJob installs
 * FileHttpRequest, which computes the total content length and streams every header, body and
 * separator to the connection. A background thread started by the request watches the byte count
 * while the body is written. After a successful response, the body is either kept as a string or,
 * when a callback was given, decoded into objects handed to the callback one at a time.
 */
package com.calvator.net.url;

import com.calvator.job.AbstractJob;
import com.calvator.xfer.Decoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Allows uploading files to any HTTP accessible endpoint.
 */
public class FileUploadJob extends AbstractJob {

    private static final int BUF_SIZE = 16 * 1024;
    private static final String BOUNDARY = "NetBotzBoundary072799060403";
    private static final byte[] LAST_LINE = ("--" + BOUNDARY + "--\r\n").getBytes();
    private static final byte[] END_OF_LINE = "\r\n".getBytes();

    private String _user;
    private String _password;
    /**
     * Request settings for the target URL; the constructor sets its timeout to 0 and setTimeout
     * replaces that value.
     */
    private final HttpHints _hints;
    private boolean _success;
    private Throwable _throwable;
    private HttpResult _httpResult;
    private String _httpResultString;
    private int _urlRC;
    private final FileUploadCallback<Object> _callback;
    /**
     * Parts in the order they were added, which is also the order they are written to the body.
     */
    private final Collection<UploadEntry> _entries;

    public FileUploadJob(URL url) {
        this(url, null);
    }

    public FileUploadJob(URL url, FileUploadCallback<Object> callback) {
        super(false);
        _callback = callback;
        _hints = new HttpHints(url);
        _entries = new ArrayList<UploadEntry>();

        _hints.setTimeout(0);
        setId(url.toString());
        setGroup("FileUploadJob");
    }

    public void setUser(String user) {
        _user = user;
    }

    public void setPassword(String pw) {
        _password = pw;
    }

    public void setTimeout(int timeout) {
        _hints.setTimeout(timeout);
    }

    public HttpResult getHttpResult() {
        return _httpResult;
    }

    public String getHttpResultString() {
        return _httpResultString;
    }

    public int getURLReturnCode() {
        return _urlRC;
    }

    public boolean isSuccess() {
        return _success;
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    /**
     * The part length comes from file.length() when this is called, and the file is opened only
     * when the body is written, so it should not change size in between.
     */
    public void add(String name, File file) {
        StringBuilder header = new StringBuilder();
        header.append("--").append(BOUNDARY).append("\r\n");
        header.append("Content-Disposition: form-data; name=\"").append(name).append(
            "\"; filename=\"");
        header.append(file.getName()).append("\"\r\n");
        header.append("Content-Type: application/octet-stream\r\n\r\n");
        _entries.add(new FileEntry(header, file));
    }

    public void add(String name, String value) {
        // The string is converted with the platform default charset, so its byte count, not its
        // character count, is the part length.
        add(name, value.getBytes());
    }

    public void add(String name, byte[] value) {
        StringBuilder header = new StringBuilder();
        header.append("--").append(BOUNDARY).append("\r\n");
        header.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
        _entries.add(new UploadEntry(header, value.length, new ByteArrayInputStream(value)));
    }

    /**
     * The caller supplies the length, which must match the bytes the stream yields or the declared
     * content length will be wrong.
     */
    public void add(String name, String fileName, long length, InputStream input) {
        StringBuilder header = new StringBuilder();
        header.append("--").append(BOUNDARY).append("\r\n");
        header.append("Content-Disposition: form-data; name=\"").append(name).append(
            "\"; filename=\"");
        header.append(fileName).append("\"\r\n");
        header.append("Content-Type: application/octet-stream\r\n\r\n");
        _entries.add(new UploadEntry(header, length, input));
    }

    /**
     * No data is fetched here; the other URL is requested only when this part is written, and its
     * body is copied into this upload.
     */
    public void add(String name, String fileName, long length, HttpHints hints) {
        StringBuilder header = new StringBuilder();
        header.append("--").append(BOUNDARY).append("\r\n");
        header.append("Content-Disposition: form-data; name=\"").append(name).append(
            "\"; filename=\"");
        header.append(fileName).append("\"\r\n");
        header.append("Content-Type: application/octet-stream\r\n\r\n");
        _entries.add(new HttpEntry(header, length, hints));
    }

    @Override
    protected void doJob() {
        // User and password are copied in at run time, so setters called after construction but
        // before the job runs still take effect.
        _hints.setHttpRequest(new FileHttpRequest());
        _hints.setUser(_user);
        _hints.setPassword(_password);

        try {
            _httpResult = Http.execute(_hints);
            if (_httpResult.isSuccess()) {
                _success = true;
                if (_callback == null) {
                    _httpResultString = _httpResult.getResultString();
                }
                else {
                    Decoder decoder = new Decoder();
                    // When a callback is present, the response is read as a stream of serialized
                    // objects ending at a null object, with each object passed to the callback as
                    // it arrives.
                    ObjectInputStream input = decoder.createObjectInputStream(_httpResult
                        .getInputStream());
                    try {
                        for (;;) {
                            Object eventObj = input.readObject();
                            if (eventObj == null) {
                                break;
                            }

                            _callback.processUploadItem(eventObj);
                        }
                    } catch (ClassNotFoundException e) {
                        // A missing class is turned into an unchecked Error instead of being
                        // reported through getThrowable.
                        throw new Error("Unable to find class", e);
                    } finally {
                        try {
                            input.close();
                        } catch (IOException e) {
                            // Do nothing
                        }
                    }
                }
            }
            else {
                _httpResultString = _httpResult.getResultString();
                _throwable = _httpResult.getThrowable();
            }
            // Reached only if nothing above threw, so the return code stays 0 when an IOException
            // ends the request.
            _urlRC = _httpResult.getURLReturnCode();
        } catch (IOException e) {
            // An error already recorded while writing a part is kept in preference to the
            // IOException that reports it.
            if (_throwable == null) {
                _throwable = e;
            }
        } finally {
            // The result is closed in every case, including after the callback has consumed its
            // stream.
            if (_httpResult != null) {
                _httpResult.close();
            }
        }
    }

    private class FileHttpRequest implements HttpRequest, Runnable {

        private int _length;
        private final AtomicBoolean _done = new AtomicBoolean();
        private final AtomicInteger _written = new AtomicInteger();

        public String getContentType() {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        /**
         * The total is computed once and cached in _length. For example, one 5-byte value part
         * with a 70-byte header gives 70 + 2 + 5 + LAST_LINE.length. An empty entry list still
         * yields LAST_LINE.length, so the cache is never left at zero.
         */
        public int getContentLength() {
            if (_length == 0) {
                for (UploadEntry entry : _entries) {
                    byte[] header = entry.getHeader();
                    _length += header.length + END_OF_LINE.length + entry.getLength();
                }
                _length += LAST_LINE.length;
            }
            return _length;
        }

        public void write(OutputStream out) throws IOException {
            // Starts the watcher thread before any bytes are written; the finally block below
            // wakes it when writing ends.
            new Thread(this, "FileUploadJob timeout").start();

            try {
                byte[] buf = new byte[BUF_SIZE];
                for (UploadEntry entry : _entries) {
                    byte[] header = entry.getHeader();
                    write(out, header, header.length);

                    try {
                        int read;
                        // Copies the part body in BUF_SIZE chunks until the entry reports -1 or
                        // the job is cancelled.
                        while (!isCancelled() && (read = entry.fill(buf)) != -1) {
                            write(out, buf, read);
                        }
                    } catch (IOException e) {
                        _throwable = e;
                        // The original exception is kept in _throwable so doJob can report it,
                        // while a new IOException carrying only the message ends the write.
                        throw new IOException(e.getMessage());
                    } finally {
                        entry.close();
                    }

                    if (isCancelled()) {
                        // Closing the output after cancellation makes the following writes fail;
                        // the catch below swallows that failure because the job is cancelled.
                        out.close();
                    }

                    write(out, END_OF_LINE, END_OF_LINE.length);
                }
                write(out, LAST_LINE, LAST_LINE.length);
            } catch (IOException e) {
                if (!isCancelled()) {
                    throw e;
                }
            } finally {
                synchronized (this) {
                    notifyAll();
                }
            }
        }

        private void write(OutputStream out, byte[] buf, int len) throws IOException {
            out.write(buf, 0, len);
            // Progress is reported as bytes written so far against the cached total from
            // getContentLength.
            setProgress(_written.addAndGet(len), _length);
            if (logger.isDebugEnabled()) {
                logger.debug("total to write: " + _length + " written: " + _written);
            }
        }

        /**
         * Samples the written count, waits up to 30 seconds or until write notifies, then sets
         * _done if the count has not moved, which ends the loop.
         */
        public void run() {
            // poll the _written until it stop changing
            while (!_done.get()) {
                int written = _written.get();

                synchronized (this) {
                    try {
                        wait(30000L);
                    } catch (InterruptedException e) {
                        // Ignored
                    }
                }

                if (!_done.get() && written == _written.get()) {
                    _done.set(true);
                }
            }
        }
    }

    private static class UploadEntry {

        private final byte[] _header;
        private final long _length;
        private InputStream _input;

        UploadEntry(StringBuilder header, long length) {
            this(header, length, null);
        }

        UploadEntry(StringBuilder header, long length, InputStream input) {
            // The header is converted to bytes once here with the default charset;
            // getContentLength and write both use these same bytes.
            _header = header.toString().getBytes();
            _length = length;
            _input = input;
        }

        public byte[] getHeader() {
            return _header;
        }

        public long getLength() {
            return _length;
        }

        /**
         * Subclasses override this to open their stream lazily; the base class returns the stream
         * given to the constructor.
         */
        protected InputStream createInputStream() throws IOException {
            return _input;
        }

        public void close() {
            try {
                getInputStream().close();
            } catch (IOException e) {
                // Ignored
            }
        }

        /**
         * Creates the stream on first use and reuses it afterwards, so subclasses open their
         * source only once.
         */
        private InputStream getInputStream() throws IOException {
            if (_input == null) {
                _input = createInputStream();
            }

            return _input;
        }

        /**
         * Returns the byte count from one read, or -1 at end of stream.
         */
        private int fill(byte[] buf) throws IOException {
            try {
                return getInputStream().read(buf);
            } catch (SocketTimeoutException ioe) {
                // A read timeout is turned into SocketReadTimeoutException; other socket timeouts
                // are rethrown unchanged.
                if (ioe.getMessage().contains("Read timed")) {
                    // timed out waiting for service
                    throw new SocketReadTimeoutException(ioe.getMessage());
                }
                throw ioe;
            }
        }
    }

    private static class FileEntry extends UploadEntry {

        private final File _file;

        FileEntry(StringBuilder header, File file) {
            super(header, file.length());
            _file = file;
        }

        @Override
        protected InputStream createInputStream() throws IOException {
            // The file is opened only at the first read or close, wrapped in a buffer.
            return new BufferedInputStream(new FileInputStream(_file));
        }
    }

    private static class HttpEntry extends UploadEntry {

        private final HttpHints _hints;

        HttpEntry(StringBuilder header, long length, HttpHints hints) {
            super(header, length);
            _hints = hints;
        }

        @Override
        protected InputStream createInputStream() throws IOException {
            // Runs a separate HTTP request and returns its response body as this part's data; a
            // failed request becomes an IOException naming the URL and the return code.
            HttpResult result = Http.execute(_hints);
            if (result.isSuccess()) {
                return result.getInputStream();
            }

            throw new IOException(_hints.getURL() + " " + result.getURLReturnCodeString());
        }
    }
}
