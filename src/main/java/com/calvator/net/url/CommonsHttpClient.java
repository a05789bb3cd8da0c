/*
 * Runs one HTTP GET or POST per instance through a single HttpClient shared by the whole class,
 * and stores the outcome as an HttpResult. The static initializer builds the pooled client,
 * installs CommonsHttpState as the credential store and registers the https socket factory, which
 * is registered again on each key store event. performExec reads the hints, builds the method with
 * createHttpMethod, picks a host configuration with proxy, SOCKS or a caller-given SSL factory,
 * then executes it. It ends by storing _result and calling notifyListener. abort works only while
 * performExec has set executingMethod.
 */
package com.calvator.net.url;

import com.calvator.ssl.KeyStoreEvent;
import com.calvator.ssl.KeyStoreListener;
import com.calvator.ssl.SSL;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.apache.log4j.Logger;

/**
 * Internal HTTP client implementation based on Commons HttpClient.
 * Optional settings: set credentials provider.
 */
public class CommonsHttpClient extends HttpImpl implements IAbortableClient {

    private static final Logger LOGGER = Logger.getLogger(CommonsHttpClient.class);
    private static final String ENCODING = "UTF-8";
    
    /**
     * Shared by every instance and thread, so changing its params or state through the static
     * setters affects all later requests.
     */
    protected static HttpClient _client;
    /**
     * Connect timeout in milliseconds, read when the class loads and again by setDefaultTimeout.
     */
    protected static int        _defaultConnectTimeout = 30000;
    /**
     * Read timeout in milliseconds, used by the class initializer and by addTimeout when the hints
     * give a negative timeout.
     */
    protected static int        _defaultSocketTimeout = 60000;
    /**
     * Filled once per performExec, either from the executed method or from the caught exception.
     */
    private HttpResult _result;

    /**
     * Gives the user name and password from the hints to a single request; addAuthentication
     * creates a new instance for each method.
     */
    private static class CustomCredentialsProvider implements
            CredentialsProvider {

        private final HttpHints _hints;
        /**
         * After the first call, getCredentials returns null, so rejected hint credentials are not
         * offered again within the same request.
         */
        private boolean _attempted;

        CustomCredentialsProvider(HttpHints hints) {
            _hints = hints;
        }

        @Override
        public Credentials getCredentials(AuthScheme authscheme, String host,
                int port, boolean proxy) throws CredentialsNotAvailableException {
            if (_attempted) {
                return null;
            }
            _attempted = true;
            return new UsernamePasswordCredentials(_hints.getUser(), _hints.getPassword());
        }

    }

    private static class CustomPostMethod extends PostMethod {

        CustomPostMethod(String uri) {
            super(uri);
        }

        /**
         * An IOException after a 401 status line has been read is swallowed, so the 401 response
         * stays available to the caller instead of failing the whole request.
         */
        @Override
        protected void readResponse(HttpState state, HttpConnection conn) throws IOException, HttpException {
            try {
                super.readResponse(state, conn);
            } catch (IOException e) {
                if (getStatusLine() == null || getStatusCode() != 401) {
                    throw e;
                }
            }
        }

        /**
         * When the server sends Content-Encoding exactly "gzip", the body stream is wrapped so
         * readers get decompressed bytes; any other value, including a different case, leaves the
         * stream as is.
         */
        @Override
        protected void readResponseBody(HttpState state, HttpConnection conn)
                throws IOException, HttpException {
            super.readResponseBody(state, conn);
            Header encoding = getResponseHeader("Content-Encoding");
            if (encoding != null && "gzip".equals(encoding.getValue())) {
                setResponseStream(new GZIPInputStream(getResponseStream()));
            }
        }

    }

    private static class CustomGetMethod extends GetMethod {

        CustomGetMethod(String uri) {
            super(uri);
        }

        /**
         * Same 401 handling as CustomPostMethod.readResponse.
         */
        @Override
        protected void readResponse(HttpState state, HttpConnection conn) throws IOException, HttpException {
            try {
                super.readResponse(state, conn);
            } catch (IOException e) {
                if (getStatusLine() == null || getStatusCode() != 401) {
                    throw e;
                }
            }
        }

        /**
         * Same gzip unwrapping as CustomPostMethod.readResponseBody.
         */
        @Override
        protected void readResponseBody(HttpState state, HttpConnection conn)
                throws IOException, HttpException {
            super.readResponseBody(state, conn);
            Header encoding = getResponseHeader("Content-Encoding");
            if (encoding != null && "gzip".equals(encoding.getValue())) {
                setResponseStream(new GZIPInputStream(getResponseStream()));
            }
        }

    }

    static {
        // sets a global HttpClient that supports 32 connections per host with
        // a maximum of 256 connections
        MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
        connectionManager.getParams().setDefaultMaxConnectionsPerHost(32);
        connectionManager.getParams().setMaxTotalConnections(256);
        connectionManager.getParams().setConnectionTimeout(_defaultConnectTimeout);
        connectionManager.getParams().setSoTimeout(_defaultSocketTimeout);
        _client = new HttpClient(connectionManager);
        _client.setState(new CommonsHttpState());
        // Preemptive mode sends stored credentials with the first request instead of waiting for a
        // 401 challenge.
        _client.getParams().setAuthenticationPreemptive(true);
        try {
            registerProtocol();
            // Re-registering on every key store change lets later https connections pick up the
            // new key material; an error there is only logged, unlike the first registration.
            KeyStoreListener l = new KeyStoreListener() {
                @Override
                public void keyStoreEvent(KeyStoreEvent ev) {
                    try {
                        registerProtocol();
                    } catch (SSLException e) {
                        LOGGER.error("Error registering protocol", e);
                    }
                }
            };
            SSL.addKeyStoreListener(l);
        } catch (SSLException e) {
            // A failed first registration fails class initialization, so the class cannot be used
            // at all.
            throw new Error(e);
        }
    }

    /**
     * Stored on the client params; addAuthentication reads it back for each request whose hints
     * carry no user.
     */
    static void setCredentialsProvider(CredentialsProvider provider) {
        _client.getParams().setParameter(CredentialsProvider.PROVIDER, provider);
    }

    /**
     * Keeps an already registered https protocol whose factory is of the checked type, otherwise
     * builds one with this precedence: Http trust manager, then SSL default factory, then the
     * platform default. The chosen factory is registered globally on port 443.
     */
    protected static void registerProtocol()
        throws SSLException {
        // the first time we will most likely not have previously registered a
        // protocol, but we may have an https protocol registered already, 
        // do not overwrite it.
        try {
            Protocol protocol = Protocol.getProtocol("https");
            if (protocol == null) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Registering https protocol; no protocol previously registered");
                }
            } else if (protocol.getSocketFactory() instanceof com.obmenix.isxc.ssl.SSLProtocolSocketFactory) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Not registering https protocol; using existing: " + 
                                     protocol.getSocketFactory().getClass());
                }
                return;
            }
        } catch (IllegalStateException e) {
            // Protocol not found
        }
        SSLSocketFactory factory;
        if (Http.getTrustManager() != null) {
            // if a trust manager was set using Http.setTrustManager(), use
            // that trust manager
            factory = SSL.createSocketFactory(Http.getTrustManager());
        } else if (SSL.getDefaultSocketFactory() != null) {
            // if the default SSLSocketFactory was set via
            // SSL.setDefaultSocketFactory(), use that
            factory = SSL.getDefaultSocketFactory();
        } else {
            // use the platform's default SSLSocketFactory
            factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        LOGGER.info("Registering https protocol with SSLSocketFactory of type: " +
                        factory.getClass().getName());
        Protocol.registerProtocol("https", new Protocol("https", new SSLProtocolSocketFactory(factory), 443));
    }

    public static int getDefaultTimeout() {
        return _defaultConnectTimeout;
    }

    /**
     * Changes only the pool's connect timeout; the read timeout stays at _defaultSocketTimeout.
     */
    public static void setDefaultTimeout(int timeout) {
        _defaultConnectTimeout = timeout;
        _client.getHttpConnectionManager().getParams().setConnectionTimeout(_defaultConnectTimeout);
    }

    /**
     * Credentials go into the shared CommonsHttpState, so every later request matching that host,
     * port and realm can send them.
     */
    public static void addAuthentication(String host, int port, String realm, String user, String password) {
        _client.getState().setCredentials(new AuthScope(host, port, realm),
                        new UsernamePasswordCredentials(user, password));
    }

    /**
     * Removes only scopes whose host string and port equal the arguments exactly; a scope stored
     * with ANY_PORT is kept.
     */
    public static void removeAuthentication(String host, int port) {
        CommonsHttpState state = (CommonsHttpState) _client.getState();
        state.removeCredentials(host, port);
    }

    @Override
    public HttpResult getResult() {
        return _result;
    }

    protected CommonsHttpClient(HttpHints h) {
        super(h);
    }

    /**
     * Set by performExec and left in place afterwards, so a later abort call reaches the last
     * method run.
     */
    private HttpMethodBase executingMethod;

    @Override
    public void abort() {
        if (executingMethod != null) {
            executingMethod.abort();
        }
    }

    @Override
    protected void performExec() {
        // Negative codes stand in for the HTTP status when no response arrives: -2 for other
        // failures, -1 for timeouts and -3 for SSL errors.
        final int HttpLib_HTTP_OTHER    = -2;
        final int HttpLib_HTTP_TIMEOUT  = -1;
        int rc = HttpLib_HTTP_OTHER;
        try {
            URL url = hints.getURL();
            boolean isSSL = "https".equals(url.getProtocol());
            String host = url.getHost();
            executingMethod = createHttpMethod(isSSL);
            executingMethod.getParams().setCredentialCharset(ENCODING);
            // set the host configuration; this allows us to send a different
            // protocol per thread
            HostConfiguration config = new HostConfiguration();
            Protocol protocol = null;
            // use the SSLSocketFactory optionally provided by the caller
            SSLSocketFactory sf = hints.getSSLSocketFactory();
            if (sf != null) {
                System.out.printf("Using provided SSLSocketFactoroy of type %s for URL %s%n", sf.getClass().getName(), url);
                protocol = new Protocol("https", new SSLProtocolSocketFactory(sf), 
                                        url.getPort() != -1 ? url.getPort() : url.getDefaultPort());
            }
            // An HTTP proxy host takes priority; without one, the socket factory is wrapped in a
            // SOCKS factory around either the caller SSL factory or the factory registered for the
            // URL scheme.
            if (Http.isProxied(host)) {
                if (!Http.getProxyHost().isEmpty()) {
                    config.setProxy(Http.getProxyHost(), Http.getProxyPort());
                } else if (protocol == null) {
                    protocol = new Protocol(url.getProtocol(), new SocksProtocolSocketFactory(Http.getSocksHost(),
                        Http.getSocksPort(), Protocol.getProtocol(
                            url.getProtocol()).getSocketFactory()), 
                            url.getPort() != -1 ? url.getPort() : url.getDefaultPort());
                } else {
                    protocol = new Protocol(url.getProtocol(), 
                                            new SocksProtocolSocketFactory(Http.getSocksHost(),
                                                                           Http.getSocksPort(), 
                                                                           protocol.getSocketFactory()), 
                                                                           url.getPort() != -1 ?
                        url.getPort() : url.getDefaultPort());
                }
            }
            // With no proxy and no caller factory, the globally registered protocol for the scheme
            // is used, which is how registerProtocol's factory reaches https requests.
            if (protocol == null) {
                protocol = Protocol.getProtocol(url.getProtocol());
            }
            config.setHost(host, url.getPort(), protocol);

            // The host name is published on the thread only while the custom trust manager may
            // run, and the finally block clears it even when executeMethod throws.
            if (isSSL && Http.getTrustManager() != null) {
                // When a custom TrustManager is configured, the stack relies on a Thread Local
                // variable to indicate the host name where the HttpLib is connecting to.
                CommonsHostNameHolder.setHostName(host);
                try {
                    // Once the host name is set on the thread local, perform the connection.
                    rc = _client.executeMethod(config, executingMethod);
                } finally {
                    // Always clear the host name so that it does not leak into
                    // later operations on this thread.
                    CommonsHostNameHolder.setHostName(null);
                }
            } else {
                rc = _client.executeMethod(config, executingMethod);
            }
            // The user reported in the result comes from the shared credential store, not from the
            // hints.
            _result = new CommonsHttpResult(hints, rc, executingMethod, getUser(executingMethod, host));
        } catch (Exception e) {
            // For exceptions that are neither timeouts nor SSL errors, rc keeps -2 unless
            // executeMethod had already returned a status before the failure.
            if (e instanceof InterruptedIOException) {
                rc = HttpLib_HTTP_TIMEOUT;
            } else if (e instanceof SSLException) {
                rc = -3;
            }
            _result = new CommonsHttpResult(hints, rc, e);
        }
        // Runs on both the success and failure paths, after _result is set.
        notifyListener();
    }

    private String getUser(HttpMethodBase method, String host) {
        String user = null;
        // Matches on host with any port, so CommonsHttpState's scoring and host resolution pick
        // the best stored entry; a result that is not a username/password pair gives null.
        AuthScope scope = new AuthScope(host, AuthScope.ANY_PORT);
        Credentials credentials = _client.getState().getCredentials(scope);
        if (credentials instanceof UsernamePasswordCredentials) {
            user = ((UsernamePasswordCredentials) credentials).getUserName();
        }
        return user;
    }

    /**
     * Only the URL path goes into the method; host, port and protocol come from the
     * HostConfiguration built in performExec.
     */
    private HttpMethodBase createHttpMethod(boolean isSSL) {
        HttpMethodBase m;
        URL url = hints.getURL();
        HttpRequest request = hints.getHttpRequest();
        if (request != null) {
            // An HttpRequest body wins over mode, parameters and query, and this branch adds no
            // form Content-Type header; the request supplies its own type.
            PostMethod post = new CustomPostMethod(url.getPath());
            post.setRequestEntity(new FileUploadRequestEntity(request));
            m = post;
        } else {
            NameValuePair[] pairs = hints.getParameters();
            String query = hints.getQuery();
            // In mode 0 the query comes from the encoded pairs first, then the hint query, then
            // the URL query. For example, pairs a=1 and b="x y" give "a=1&b=x+y".
            if (hints.getMode() == 0) {
                m = new CustomGetMethod(url.getPath());
                if (pairs != null) {
                    query = EncodingUtil.formUrlEncode(pairs, ENCODING);
                } else if (query == null) {
                    query = url.getQuery();
                }
                m.setQueryString(query);
            } else {
                m = new CustomPostMethod(url.getPath());
                // Other modes POST the pairs as form body parameters; without pairs, the query
                // stays in the URL as with GET.
                if (pairs != null) {
                    PostMethod post = (PostMethod)m;
                    for (NameValuePair pair : pairs) {
                        post.addParameter(pair);
                    }
                } else {
                    if (query == null) {
                        query = url.getQuery();
                    }
                    m.setQueryString(query);
                }
            }
            m.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        // By default HttpClient will auto-follow redirects; we don't want this!
        m.setFollowRedirects(false);
        addAuthentication(m);
        addLocale(m);
        addTimeout(m, hints);
        if (!hints.getURL().getHost().startsWith("127.0.0.1")) {
        	m.setRequestHeader("Accept-Encoding", "gzip");
        	} else {
        	m.removeRequestHeader("Accept-Encoding");
        	}
        m.getParams().setCredentialCharset(ENCODING);
        return m;
    }

    /**
     * Hint credentials take precedence over a provider set through setCredentialsProvider; with
     * neither, the method carries no provider.
     */
    private void addAuthentication(HttpMethodBase method) {
        CredentialsProvider provider;
        if (hints.getUser() != null) {
            provider = new CustomCredentialsProvider(hints);
        } else {
            // if an HttpClient-level CredentialsProvider was set from outside
            // by calling setCredentialsProvider(), use it
            provider = (CredentialsProvider) _client.getParams().getParameter(CredentialsProvider.PROVIDER);
        }
        if (provider != null) {
            method.getParams().setParameter(CredentialsProvider.PROVIDER, provider);
        }
    }

    private void addLocale(HttpMethodBase method) {
        Locale locale = hints.getLocale();
        if (locale == null) {
            locale = Locale.US;
        }
        String header;
        // Locale.US gives "en-US", while a locale with no country, such as French, gives just
        // "fr". A null locale falls back to US.
        if (locale.getCountry().length() > 0) {
            header = locale.getLanguage() + '-' + locale.getCountry();
        } else {
            header = locale.getLanguage();
        }
        method.setRequestHeader("Accept-Language", header);
    }

    private void addTimeout(HttpMethodBase method, HttpHints hints) {
        int timeout = hints.getTimeout();
        // Zero is passed through and means no read timeout at the socket level; only negative
        // values select the 60000 ms default.
        if (timeout >= 0) {
            method.getParams().setSoTimeout(timeout);
        } else {
            method.getParams().setSoTimeout(_defaultSocketTimeout);
        }
    }

    private static class FileUploadRequestEntity implements RequestEntity {

        private final HttpRequest _request;

        FileUploadRequestEntity(HttpRequest request) {
            _request = request;
        }

        @Override
        public void writeRequest(OutputStream out)
            throws IOException {
            _request.write(out);
        }

        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public long getContentLength() {
            return _request.getContentLength();
        }

        @Override
        public String getContentType() {
            return _request.getContentType();
        }

    }

}
