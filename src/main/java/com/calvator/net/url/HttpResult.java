package com.calvator.net.url;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The result of an HTTP or HTTPS request executed through {@link Http}.
 * Return codes are the HTTP status codes, or the negative pseudo codes
 * -1 (timeout), -2 (cannot connect) and -3 (bad certificate).
 */
public interface HttpResult {

    int getURLReturnCode();

    String getURLReturnCodeString();

    int getContentLength();

    URL getURL();

    void close();

    String getResultString() throws IOException;

    byte[] getResult() throws IOException;

    InputStream getInputStream();

    String getHeader(String name);

    Throwable getThrowable();

    String getUser();

    boolean isSuccess();

    boolean isRedirect();

    boolean cannotConnect();

    boolean isTimeout();

    boolean isBadCertificate();

    boolean isUnauthorized();
}
