package com.calvator.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Implementation of {@link HostnameVerifier} responsible for implicitly accepting any hostname
 * associated with SSL connections.
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier
{
	private static volatile AcceptAllHostnameVerifier instance = null;

	private AcceptAllHostnameVerifier()
	{
	}

	public static AcceptAllHostnameVerifier getInstance()
	{
		if (instance == null)
		{
			instance = new AcceptAllHostnameVerifier();
		}
		return instance;
	}

	/**
	 * Always returns {@code true}.
	 * @param hostname The current hostname.
	 * @param session The current {@link SSLSession}.
	 * @return {@code true} always.
	 */
	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return true;
	}
}
