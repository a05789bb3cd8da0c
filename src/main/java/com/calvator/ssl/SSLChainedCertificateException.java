/*
 * An SSLException, and so an IOException, for certificate chain failures, carrying only a message.
 */
package com.calvator.ssl;

import javax.net.ssl.SSLException;

public class SSLChainedCertificateException extends SSLException
{
    private static final long serialVersionUID = -3323482759589142630L;

    public SSLChainedCertificateException (String message)
    {
        super(message);
    }
}
