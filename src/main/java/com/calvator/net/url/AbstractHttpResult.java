/*
 * Holds the URL and numeric return code of an HTTP request and derives the status checks and the
 * content length from them, leaving subclasses to supply headers, body bytes, the body stream, the
 * error and the user. Every status check reads the code through getURLReturnCode rather than the
 * field, so a subclass that overrides it changes all of them. The success and redirect checks also
 * require getThrowable to return null, while the negative-code checks ignore it.
 */
package com.calvator.net.url;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class AbstractHttpResult implements HttpResult {

    private final URL     _url;
    private final int     _urlRC;

    public AbstractHttpResult(URL url, int urlRC) {
        _url = url;
        _urlRC = urlRC;
    }

    @Override
    public int getURLReturnCode() {
        return _urlRC;
    }

    @Override
    public int getContentLength() {
        // A missing header and a value that does not parse both give -1; for example "12kB" throws
        // NumberFormatException and yields -1.
        String length = getHeader("Content-Length");
        if (length != null) {
            try {
                return Integer.parseInt(length);
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public URL getURL() {
        return _url;
    }

    @Override
    public void close() {
        // A null stream is skipped and an IOException from closing is swallowed, so close never
        // throws.
        InputStream input = getInputStream();
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    @Override
    public String getResultString() throws IOException {
        byte[] result = getResult();
        return result != null ? new String(result) : null;
    }

    @Override
    public boolean isSuccess() {
        int urlRC = getURLReturnCode();
        return (urlRC == 200 || urlRC == 4000) && getThrowable() == null;
    }

    @Override
    public boolean isRedirect() {
        int urlRC = getURLReturnCode();
        // Redirect covers 301 through 305 inclusive, so 300 or 307 returns false even without an
        // error.
        return (urlRC >= 301 && urlRC <= 305) && getThrowable() == null;
    }

    @Override
    public boolean cannotConnect() {
        return getURLReturnCode() == -2;
    }

    @Override
    public boolean isTimeout() {
        return getURLReturnCode() == -1;
    }
    
    @Override
    public boolean isBadCertificate() {
        return getURLReturnCode() == -3;
    }

    /**
     * Check for return code may indicate unauthorized(user passed in may not
     * have permission to access given resource).<br/>
     * Following returns code are tested :
     * <ul>
     * <li>401 (unauthorized)</li>
     * <li>407 (proxy authentication required)</li>
     * <li>403 (forbidden)</li>
     * </ul>
     */
    @Override
    public boolean isUnauthorized() {
        int rc = getURLReturnCode();
        return rc == 407
                || rc == 401
                || rc == 403;
    }

    @Override
    public String getURLReturnCodeString() {
        return HttpUtils.getURLReturnCodeString(getURLReturnCode());
    }

}
