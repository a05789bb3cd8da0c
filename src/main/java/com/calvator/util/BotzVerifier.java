package com.calvator.util;

import com.obmenix.isxc.util.Host;
import com.calvator.net.url.Http;
import com.calvator.net.url.HttpHints;
import com.calvator.net.url.HttpResult;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Tests if a host is or isn't a CalvaTor device.  It does not try and distinuish
 * between the different model types.  It simply tries to do a GET of xmlQuery
 * and if that fails tries to get a known file (pageaccesslist.txt).
 * 
 * If an xmlQuery can be done whilst anonymous then it is always considered a
 * successful existance test.
 * 
 * Any failure will indicate that the existance test has failed.
 */
public final class BotzVerifier
{
	/** Successful existance test */
	public static final int SUCCESS = 0;

	/** Successful existance test BUT it's a legacy server */
	public static final int LEGACY = 1;

	/** Catchall error case (includes unable to communicate) */
	public static final int ERROR = 2;

	/** Cannot communicate with target at all */
	public static final int CANNOT_CONNECT = 3;

	/** Target could not be communicated with because of socket or read timeout */
	public static final int TIMEOUT = 4;

	/** Target could not be communicated with because the certificate was bad */
	public static final int BAD_CERTIFICATE = 5;

	/** Target exists but incorrect username / password / authtype was utilized */
	public static final int BAD_AUTHENTICATION = 6;

	/**
	 * Helper to verify a host with default timeouts.
	 * 
	 * @param host the host to interrogate
	 * 
	 * @return the result of the test. One of {@link #SUCCESS SUCCESS}, {@link #LEGACY LEGACY}, etc.
	 */
	public static int verify( Host host )
	{
		return verify( host, false );
	}

	/**
	 * Helper to verify a host with default timeouts.
	 * 
	 * @param host the host to interrogate
	 * @param noLegacy <i>true</i> to skip testing for CalvaTor Legacy (aka Windows) devices.
	 * 
	 * @return the result of the test. One of {@link #SUCCESS SUCCESS}, {@link #LEGACY LEGACY}, etc.
	 */
	public static int verify( Host host, boolean noLegacy )
	{
		return verify( host, noLegacy, Http.getDefaultTimeout() );
	}

	/**
	 * Helper to verify a host.
	 * 
	 * @param host the host to interrogate
	 * @param noLegacy <i>true</i> to skip testing for CalvaTor Legacy (aka Windows) devices.
	 * @param timeout default timeout value
	 * 
	 * @return the result of the test. One of {@link #SUCCESS SUCCESS}, {@link #LEGACY LEGACY}, etc.
	 */
	public static int verify( Host host, boolean noLegacy, int timeout )
	{
		int rc = doTest( host, "/xmlQuery", timeout );
		if (rc != SUCCESS && rc != BAD_AUTHENTICATION && !noLegacy)
		{
			int legacy = doTest( host, "/pageaccesslist.txt", timeout );
			if ( legacy == SUCCESS )
			{
				rc = LEGACY;
			}
		}

		return rc;
	}
	
	/**
	 * Returns the string representation of the verifier return code
	 * 
	 * @param rc the return code received
	 * 
	 * @return the string representation of the verifier return code
	 */
	public static String getReturnCodeString( int rc )
	{
		switch (rc)
        {
            case SUCCESS: return "SUCCESS";
            case LEGACY: return "LEGACY";
            case ERROR: return "ERROR";
            case CANNOT_CONNECT: return "CANNOT_CONNECT";
            case TIMEOUT: return "TIMEOUT";
            case BAD_CERTIFICATE: return "BAD_CERTIFICATE";
            case BAD_AUTHENTICATION: return "BAD_AUTHENTICATION";
        }
		
		return "Unknown";
	}

	/**
	 * Try getting an HTTP page from the given host.
	 * 
	 * @param host the host to interrogate
	 * @param page the page to get
	 * @param timeout timeout value
	 * 
	 * @return the result of the test. One of {@link #SUCCESS SUCCESS}, {@link #ERROR ERROR}, etc.
	 */
	private static int doTest( Host host, String page, int timeout )
	{
		HttpResult result = null;

		try
		{
			URL url = host.createURL( page );
			HttpHints hints = new HttpHints( url );
			hints.setTimeout( timeout );

			result = Http.execute( hints );
			result.close();
			
			if ( result.getURLReturnCode() == HttpURLConnection.HTTP_OK ) return SUCCESS;
			if ( result.cannotConnect() ) return CANNOT_CONNECT;
			if ( result.isTimeout() ) return TIMEOUT;
			if ( result.isBadCertificate() ) return BAD_CERTIFICATE;
			if ( result.getURLReturnCode() != HttpURLConnection.HTTP_UNAUTHORIZED ) return ERROR;

			return BAD_AUTHENTICATION;
		}
		catch( MalformedURLException mue )
		{
			mue.printStackTrace();
		}

		return ERROR;
	}

	/**
	 * Helper to prevent anyone from building one of these objects...
	 */
	private BotzVerifier() { }
}
