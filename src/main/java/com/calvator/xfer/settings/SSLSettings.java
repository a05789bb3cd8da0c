/*
 * Bundles SSL inputs (a certificate, a certificate signing request string, an SSL configuration
 * and a self-signed flag) for passing between components. Each constructor fills a different
 * subset of the fields and leaves the rest null or false. There are no setters, so the mix chosen
 * at construction is final, and readers must check for null on whichever fields that constructor
 * left empty.
 */
package com.calvator.xfer.settings;

import com.calvator.ssl.SSLCertificate;
import com.calvator.ssl.SSLConfig;

import java.io.Serializable;

/**
 * A container for SSL configuration settings.
 */
public class SSLSettings implements Serializable
{
    private SSLCertificate _cert;
    
    private SSLConfig _config;
    
    private String _csr;
    
    private boolean _isSelfSigned;
    
    public SSLSettings()
    {
    }
    
    public SSLSettings(SSLCertificate cert)
    {
        // Certificate only; CSR and config stay null and the self-signed flag false.
        this(cert, null, null);
    }
    
    public SSLSettings(SSLCertificate cert, String csr, SSLConfig config)
    {
        _cert = cert;
        _csr = csr;
        _config = config;
    }
    
    /**
     * CSR only; certificate and config stay null.
     */
    public SSLSettings(String csr)
    {
        _csr = csr;
    }
    
    /**
     * The only constructor that sets the self-signed flag; certificate and CSR stay null.
     */
    public SSLSettings(SSLConfig config, boolean isSelfSigned)
    {
        _config = config;
        _isSelfSigned = isSelfSigned;
    }
    
    public SSLCertificate getCertificate()
    {
        return _cert;
    }
    
    public SSLConfig getConfig()
    {
        return _config;
    }
    
    public String getCSR()
    {
        return _csr;
    }
    
    public boolean isCreateSelfSigned()
    {
        return _isSelfSigned;
    }
}
