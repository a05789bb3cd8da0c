package com.obmenix.isxc.ssl;

import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * Base of the server-side https socket factories. An https protocol already
 * registered with one of them is kept by the HTTP client.
 */
public abstract class SSLProtocolSocketFactory implements SecureProtocolSocketFactory
{
}
