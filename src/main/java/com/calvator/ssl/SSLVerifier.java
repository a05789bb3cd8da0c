/*
 * Connects once to a page on a host over SSL to fetch the server's certificate and record whether
 * it passed the trust checks. connect builds request hints for the page URL and installs a socket
 * factory built around a wrapping trust manager, which saves the leaf certificate during the
 * handshake. A certificate is returned only when the request succeeded or failed on a bad
 * certificate, and only when one was captured.
 */
package com.calvator.ssl;

import com.obmenix.isxc.util.Host;
import com.calvator.net.url.Http;
import com.calvator.net.url.HttpHints;
import com.calvator.net.url.HttpResult;

import java.net.MalformedURLException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.X509TrustManager;

public class SSLVerifier 
{
    private final Host _host;
    private final String _page;

    /**
     * Stays false until connect returns a certificate, and is set only just before that return.
     */
    private boolean _isTrusted;

    public SSLVerifier(Host host, String page)
    {
        _host = host;
        _page = page;
    }

    public boolean isTrusted()
    {
        return _isTrusted;
    }

    public SSLCertificate connect() throws SSLException
    {
        HttpResult result = null;

        try
        {
            HttpHints hints = new HttpHints(_host.createURL(_page));
            final SSLTrustManager tm = new SSLTrustManager(SSL.getTrustManager());
            hints.setSSLSocketFactory(SSL.createSocketFactory(tm));
            result = Http.execute(hints);
            if(result.isSuccess() || result.isBadCertificate())
            {
                if(null != tm.getX509Certificate())
                {
                    _isTrusted = !result.isBadCertificate();
                    return new SSLCertificate(tm.getX509Certificate());
                }
            }
            // Reached on any other outcome, and also when no certificate was captured.
            throw new SSLException("Error connecting to host with SSL: " + result.getURLReturnCodeString());
        }
        catch (MalformedURLException e)
        {
            throw new SSLException(e);
        }
        finally
        {
            // Null when building the hints or running the request threw before a result existed;
            // otherwise the result is closed on every path, including the return.
            if(result != null)
                result.close();
        }
    }

    private static class SSLTrustManager implements X509TrustManager
    {
        private X509Certificate _x509;
        private final X509TrustManager _manager;

        SSLTrustManager(X509TrustManager manager)
        {
            _manager = manager;
        }

        public X509Certificate getX509Certificate()
        {
            return _x509;
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            _manager.checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            // Saved before delegating, so the certificate is kept even when the delegate rejects
            // the chain and throws CertificateException, which is how an untrusted certificate can
            // still be returned.
            _x509 = chain[0];
            _manager.checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers()
        {
            return _manager.getAcceptedIssuers();
        }
    }
}
