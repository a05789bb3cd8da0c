/*
 * Wraps an executed commons-httpclient HttpMethod, or a Throwable when there is no method, and
 * answers headers, body bytes and the body stream from that method. Each constructor leaves the
 * other field null, so every accessor checks _method for null and then returns null, and
 * getThrowable is null for a method-based result. close closes the response stream through the
 * base class and then releases the method's connection.
 */
package com.calvator.net.url;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethod;

/**
 * Internal class representing the Commons HTTP result.
 */
public class CommonsHttpResult extends AbstractHttpResult {

    private HttpMethod _method;
    private String _user;
    private Throwable _throwable;


    protected CommonsHttpResult(HttpHints hints, int urlRC, HttpMethod method, String user) {
        super(hints.getURL(), urlRC);
        _method = method;
        _user = user;
        // records the form content type on the executed method
        method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
    }

    protected CommonsHttpResult(HttpHints hints, int urlRC, Throwable throwable) {
        super(hints.getURL(), urlRC);
        _throwable = throwable;
    }

    @Override
    public Throwable getThrowable() {
        return _throwable;
    }

    @Override
    public String getHeader(String name) {
        if (_method != null) {
            Header header = _method.getResponseHeader(name);
            if (header != null) {
                return header.getValue();
            }
        }
        return null;
    }

    @Override
    public InputStream getInputStream() {
        try {
            // A result built from a Throwable has no method, so it yields no stream and base close
            // has nothing to close.
            return _method != null ? _method.getResponseBodyAsStream() : null;
        } catch (IOException e) {
            // should never really see this
            throw new Error("HTTPResponse.getInputStream() threw an Exception which it should not have");
        }
    }

    @Override
    public byte[] getResult()
        throws IOException {
        return _method != null ? _method.getResponseBody() : null;
    }

    @Override
    public String getUser() {
        return _user;
    }

    @Override
    public void close() {
        super.close();
        // Running after super.close means the body stream is closed before the connection is
        // handed back; an error-only result has nothing to release.
        if (_method != null) {
            _method.releaseConnection();
        }
    }

}
