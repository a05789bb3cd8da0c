/*
 * Exception for a failed device add that can also carry an SSL certificate or an HTTP status code,
 * beside the message key and arguments it hands to RemoteException.
 */
package com.calvator.xfer.exceptions;

import com.calvator.ssl.SSLCertificate;

public class AddDeviceException extends RemoteException
{
	private SSLCertificate _cert;
	private int _httpErrorCode;
	
	public AddDeviceException(String nlsKey)
	{
		super(nlsKey);
	}
	public AddDeviceException(String nlsKey, Throwable cause)
	{
		super(nlsKey, cause);
	}
	public AddDeviceException(String msg, String[] args)
	{
		super(msg, args);
	}
	public AddDeviceException(String msg, String[] args, int httpErrorCode)
	{
		super(msg, args);
		_httpErrorCode = httpErrorCode;
	}
	public AddDeviceException(SSLCertificate cert)
	{
		// The casts select the String and String array super constructor, so this exception
		// carries no message or arguments, only the certificate.
		super((String) null, (String[]) null);
		_cert = cert;
	}
	
	public SSLCertificate getCertificate()
	{
		return _cert;
	}
	
	public boolean isUnauthorized()
	{
		return _httpErrorCode == 401;
	}
	
	public int getHttpReturnCode()
	{
		return _httpErrorCode;
	}
}
