/*
 * Gives commons-httpclient username and password credentials one at a time from a list fetched
 * through HttpCredentialsListProvider. It keeps one iterator per host and port, so each retry
 * against the same destination gets the next entry.
 */
package com.calvator.net.url;

import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;

/**
 * Custom implementation using the {@link HttpCredentialsListProvider}.
 * Once the given list of credentials is exhausted, further calls to {@link #getCredentials(AuthScheme, String, int, boolean)}
 * return a <code>null</code> value as if no credentials were provided at all.
 */
public class CredentialsProviderImpl implements CredentialsProvider {

	private final HttpCredentialsListProvider provider;

	/**
	 * Keyed by host and port only, so different realms on one destination share an iterator. An
	 * entry is dropped once its iterator runs out.
	 */
	private final Map<AuthScope, Iterator<Credentials>> destinations = new HashMap<AuthScope, Iterator<Credentials>>();

	/**
	 * Constructor.
	 * 
	 * @param provider
	 *            the provider to be used
	 */
	public CredentialsProviderImpl(HttpCredentialsListProvider provider) {
		this.provider = provider;
	}

	@Override
	public Credentials getCredentials(AuthScheme authscheme, String host, int port, boolean proxy) throws CredentialsNotAvailableException {
		AuthScope destination = new AuthScope(host, port);
		Iterator<Credentials> iterator = destinations.get(destination);
		if (iterator == null) {
			// On the first request for a destination, the list is fetched with the proxy flag
			// false. An empty list stores nothing and returns null, so the next call fetches
			// again.
			List<PasswordAuthentication> list = provider.getCredentialsList(authscheme.getRealm(), host, port, false);
			if (!list.isEmpty()) {
				iterator = iterator(list);
				destinations.put(destination, iterator);
				return iterator.next();
			}
		} else if (authscheme.isComplete()) {
			if (iterator.hasNext()) {
				return iterator.next();
			} else {
				destinations.remove(destination);
			}
		}
		return null;
	}

	private Iterator<Credentials> iterator(List<PasswordAuthentication> authentications) {
		List<Credentials> credentials = new ArrayList<Credentials>(authentications.size());
		for (PasswordAuthentication authentication : authentications) {
			Credentials credential = new UsernamePasswordCredentials(authentication.getUserName(), new String(authentication.getPassword()));
			credentials.add(credential);
		}
		return credentials.iterator();
	}
}
