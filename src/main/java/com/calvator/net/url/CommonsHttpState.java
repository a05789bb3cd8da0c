package com.calvator.net.url;

import com.obmenix.isxc.util.IPAddress;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Variant of {@link HttpState}, changes:
 *   - credentials map is a ConcurrentHashMap instead of a HashMap
 *   - some methods are synchronized, some are not
 *   - host names are compared by their resolved addresses
 *
 * HTTP "session" state information; the maintainer of cookies and
 * authentication credentials.
 */ 
class CommonsHttpState extends HttpState {

    private static final Log LOG = LogFactory.getLog(HttpState.class);
    private static final Pattern IP_PATTERN = Pattern.compile("\\b\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\b");

    /**
     * Allow thread-safe changes to the credentials map.
     */
    private final Map<AuthScope, Credentials> _creds = new ConcurrentHashMap<AuthScope, Credentials>();
    
    /**
     * Sets the user credentials for the given <i>realm</i> and
     * <i>host name</i> as a guess, actual credentials for this
     * realm may be different.
     * 
     * @param realm The realm to which these credentials apply.
     *   <tt>null</tt> means these credentials apply to <i>any</i> realm.
     * @param host The host to which these credentials apply. 
     *   <tt>null</tt> means these credentials apply to <i>any</i> host.
     * @param credentials The user credentials
     * 
     * @see #getCredentials(String,String)
     */ 
    public synchronized void setCredentials(
        final String realm, 
        final String host, 
        final Credentials credentials
    ) { 
        LOG.trace("enter HttpState.setCredentials(String, String, Credentials)");
        this._creds.put(new AuthScope(host, AuthScope.ANY_PORT, realm, AuthScope.ANY_SCHEME), credentials);
    } 
    
    /**
     * Sets the user credentials for the given authentication scope.
     * 
     * @param authscope The authentication scope
     * @param credentials The authentication credentials
     * 
     * @see #getCredentials(AuthScope)
     */ 
    @Override
    public synchronized void setCredentials(
        final AuthScope authscope, 
        final Credentials credentials
    ) {
        if (authscope == null) {
            throw new IllegalArgumentException("Authentication scope may not be null");
        }
        LOG.trace("enter HttpState.setCredentials(AuthScope, Credentials)");
        this._creds.put(authscope, credentials);
    } 
    
    /**
     * Get the user credentials for the given <i>realm</i> and <i>host</i>.
     * If there is the credentials were not set before with the given values, 
     * <tt>null</tt> will be returned. 
     * <br>
     * <strong>Note</strong>: the credentials retrieved by this method may be different
     * from what the actual realm credentials are, but this is
     * needed to provide credentials before the challenge has been received
     * and processed.
     * 
     * @param realm The realm to which these credentials apply.
     *   <tt>null</tt> means these credentials apply to <i>any</i> realm.
     * @param host The host to which these credentials apply.
     *   <tt>null</tt> means these credentials apply to <i>any</i> host.
     * 
     * @return The user credentials.
     * 
     * @see #setCredentials(String,String,Credentials)
     */
    public synchronized Credentials getCredentials(
        final String realm, 
        final String host
    ) {
        LOG.trace("enter HttpState.getCredentials(String, String");
        return matchCredentials(new AuthScope(host, AuthScope.ANY_PORT, realm, AuthScope.ANY_SCHEME));
    }

    /**
     * Find matching {@link Credentials credentials} for the given authentication
     * scope.
     * 
     * @param authscope The {@link AuthScope authentication scope}
     * @return The credentials
     * 
     * @see #setCredentials(AuthScope, Credentials)
     */
    @Override
    public synchronized Credentials getCredentials(final AuthScope authscope) {
        if (authscope == null) {
            throw new IllegalArgumentException("Authentication scope may not be null");
        }
        LOG.trace("enter HttpState.getCredentials(AuthScope)");
        return matchCredentials(authscope);
    }

    private Credentials matchCredentials(final AuthScope authscope) {
        // see if we get a direct hit
        Credentials creds = this._creds.get(authscope);
        if (creds == null) {
            // Nope.
            // Do a full scan
            int bestMatchFactor  = -1;
            AuthScope bestMatch  = null;
            for (AuthScope current : this._creds.keySet()) {
                int factor = matchScopes(authscope, current);
                if (factor > bestMatchFactor) {
                    bestMatchFactor = factor;
                    bestMatch = current;
                }
            }
            if (bestMatch != null) {
                creds = _creds.get(bestMatch);
            }
        }
        return creds;
    }

    /**
     * Clears all credentials.
     */
    public void clearCredentials() {
        this._creds.clear();
    }

    /**
     * Removes all relevant credentials for the given <i>host name</i> and
     * <i>port number</i>.
     * 
     * @param host The host to which the credentials apply.
     * @param port The port to which the credentials apply.
     */
    public void removeCredentials(final String host, final int port) {
        Iterator<AuthScope> iter = this._creds.keySet().iterator();
        while (iter.hasNext()) {
            AuthScope auth = iter.next();
            if (host.equals(auth.getHost()) && port == auth.getPort()) {
                iter.remove();
            }
        }
    }

    /**
     * Matches the given authentication scope with the given pattern.
     * The more specifically the scopes match the higher the rating of
     * the match.
     *  
     * @param one The authentication scope (host, port, realm, scheme)
     *  to match against the given pattern.
     * @param two The authentication scope used as pattern.
     * 
     * @return positive match factor the more distinct is the match or 
     *  <tt>-1</tt> if no halfs match.
     */
    public int matchScopes(final AuthScope one, final AuthScope two) {
        int factor = 0;
        if (equals(one.getScheme(), two.getScheme())) {
            factor++;
        } else {
            if (!equals(AuthScope.ANY_SCHEME, one.getScheme()) && !equals(AuthScope.ANY_SCHEME, two.getScheme())) {
                return -1;
            }
        }
        if (equals(one.getRealm(), two.getRealm())) {
            factor += 2;
        } else {
            if (!equals(AuthScope.ANY_REALM, one.getRealm()) && !equals(AuthScope.ANY_REALM, two.getRealm())) {
                return -1;
            }
        }
        if (one.getPort() == two.getPort()) {
            factor += 4;
        } else {
            if (one.getPort() != AuthScope.ANY_PORT 
                && two.getPort() != AuthScope.ANY_PORT) {
                return -1;
            }
        }
        if (hostEquals(one.getHost(), two.getHost())) {
            factor += 8;
        } else {
            if (!equals(AuthScope.ANY_HOST, one.getHost()) && !equals(AuthScope.ANY_HOST, two.getHost())) {
                return -1;
            }
            LOG.error(one + " != " + two);
        }
        return factor;
    }
    
    public boolean equals(final Object one, final Object two) {
        if (one == null) {
            return two == null;
        }
        return one.equals(two);
    }

    public boolean hostEquals(String one, String two) {
        if (one == null) {
            return two == null;
        }
        if (two == null) {
            return false;
        }
        if (IP_PATTERN.matcher(one).matches()) { // one is an IP
            if (IP_PATTERN.matcher(two).matches()) { // two is also IP
                return one.equals(two); // no need to call the resolver here, a plain string compare
            } else {
                // two is maybe a hostname or non normalized IP,
                // so resolve it and compare against one
                return one.equals(String.valueOf(IPAddress.resolve(two)));
            }
        } else {
            if (IP_PATTERN.matcher(two).matches()) { // two = IP, one = some hostname
                // resolve one and compare against two
                return two.equals(String.valueOf(IPAddress.resolve(one)));
            } else { // both maybe hostnames
                return equals(IPAddress.resolve(one), IPAddress.resolve(two));
            }
        }
    }

}
