package com.calvator.net.url;

import com.calvator.ssl.SSL;
import com.calvator.storage.DataFile;
import com.calvator.storage.Record;
import com.calvator.storage.TEAFilter;
import com.calvator.util.IpNetwork;
import com.calvator.util.NBConstants;
import com.obmenix.isxc.util.IPAddress;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.apache.log4j.Logger;

/**
 * Provides static access to HTTP integration.
 */
public final class Http {

    private static final Logger LOG = Logger.getLogger(Http.class);

    private static TrustManager trustManager;

    /** Name of file containing proxy settings. */
    public static final String PROXY_FILE = "proxy.set";

    /** Whether to use proxy settings. */
    public static final String USE_PROXY = "useProxy";

    /** HTTPClient property for HTTP server. */
    public static final String PROXY_HOST = "http.proxyHost";

    /** HTTPClient property for HTTP port. */
    public static final String PROXY_PORT = "http.proxyPort";

    /** HTTPClient property for non-proxy host list. */
    public static final String NONPROXY_HOSTS = "http.nonProxyHosts";

    /** HTTPClient property for SOCKS host. */
    public static final String SOCKS_HOST = "HTTPClient.socksHost";

    /** HTTPClient property for SOCKS port. */
    public static final String SOCKS_PORT = "HTTPClient.socksPort";

    /** HTTPClient property for SOCKS version. */
    public static final String SOCKS_VERSION = "HTTPClient.socksVersion";

    public static final String TLS_KEYSTORE_FILENAME_JKS = ".keystore.jks";
    public static final String TLS_KEYSTORE_FILENAME_FIPS = ".keystore.bcfks";

    /** User proxy properties. */
    private static final Properties PROXY_PROPS = new Properties();

    /** List of hosts which are not to be proxied. */
    private static final ProxyHostList NON_PROXY_HOSTS = new ProxyHostList();

    /** Disable construction. */
    private Http() {
        // Do nothing -- can't be constructed
    }

    /**
     * Initializes the host manager.
     * 
     * @param _trustManager
     *            the trust store for certificates.
     * @param directory
     *            the directory for data files.
     * @throws SSLException
     */
    public static void initialize(TrustManager _trustManager, String directory) throws SSLException {
        trustManager = _trustManager;
        initialize(directory, false);
    }

    /**
     * Initializes the host manager.
     * 
     * @param directory
     *            the directory for data files
     * @throws SSLException
     *             on any SSL certificate error
     */
    public static void initialize(String directory, boolean isFipsMode) throws SSLException {
        SSL.initialize(new File(directory, isFipsMode ? TLS_KEYSTORE_FILENAME_FIPS
            : TLS_KEYSTORE_FILENAME_JKS), isFipsMode);

        loadProxySettings(directory);

        HostnameVerifier verifier = new HostnameVerifier() {

            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(verifier);
    }

    public static TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * Sets a HttpCredentialsProvider to supply credentials when required.
     * 
     * @param provider
     *            the provider used to obtain proxy credentials on prompts.
     */
    public static void setCredentialsProvider(final HttpCredentialsProvider provider) {
        CredentialsProvider commons = new CredentialsProvider() {

            // tracker to ensure that there's only one getCredentials()
            // callback
            private boolean attempted;

            public Credentials getCredentials(AuthScheme authscheme, String host, int port,
                boolean proxy) throws CredentialsNotAvailableException {
                Credentials creds = null;
                if (authscheme != null) {
                    PasswordAuthentication pa = provider.getCredentials(authscheme.getRealm(),
                        host, port, false);
                    if (!attempted && pa != null) {
                        attempted = true;
                        creds = new UsernamePasswordCredentials(pa.getUserName(), new String(pa
                            .getPassword()));
                    }
                }
                return creds;
            }
        };
        CommonsHttpClient.setCredentialsProvider(commons);

        // just need to register the provider with the authenticator
        Authenticator authenticator = new Authenticator() {

            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return provider.getCredentials(getRequestingPrompt(), getRequestingHost(),
                    getRequestingPort(), "https".equalsIgnoreCase(getRequestingProtocol()));
            }
        };
        Authenticator.setDefault(authenticator);
    }

    /**
     * Sets a HttpCredentialsListProvider to supply credentials when required.
     * 
     * @param provider
     *            the provider used to obtain proxy credentials on prompts.
     */
    public static void setCredentialsProvider(HttpCredentialsListProvider provider) {
        CredentialsProviderImpl listProvider = new CredentialsProviderImpl(provider);

        CommonsHttpClient.setCredentialsProvider(listProvider);
    }

    /**
     * Executes the request described by the supplied hints.
     * 
     * @param hints
     *            hints describing the request.
     * @return the result of the request.
     * @throws NullPointerException
     *             if hints is null.
     * @see HttpImpl#getResult()
     */
    public static HttpResult execute(HttpHints hints) {
        if (hints == null) {
            throw new NullPointerException();
        }

        HttpImpl runner = new CommonsHttpClient(hints);

        // send out the request
        runner.start();
        return runner.getResult();
    }

    public static IAbortableClient createClient(HttpHints hints) {
        if (hints == null) {
            throw new NullPointerException();
        }

        CommonsHttpClient runner;

        runner = new CommonsHttpClient(hints);

        return runner;
    }

    public static HttpResult runClient(IAbortableClient runner) {
        // send out the request
        runner.start();
        return runner.getResult();
    }

    public static PasswordAuthentication loadAuthentication(String host) {
        PasswordAuthentication retVal = null;
        DataFile storage = null;
        try {
            File file = new File(NBConstants.getHomeDirectory(), ".nbcache");
            storage = new DataFile(file.getPath(), new TEAFilter());
            Record rec = storage.locateRecord(host);
            if (rec != null) {
                DataInput in = rec.getInputStream();
                String user = in.readUTF();
                String pass = in.readUTF();
                retVal = new PasswordAuthentication(user, pass.toCharArray());
            }
        } catch (Exception e) {
            // Ignored
        } finally {
            if (storage != null) {
                storage.close();
            }
        }
        return retVal;
    }

    public static void saveAuthentication(String host, String user, char[] password,
        boolean savePass) {
        DataFile storage = null;
        try {
            File file = new File(NBConstants.getHomeDirectory(), ".nbcache");
            storage = new DataFile(file.getPath(), new TEAFilter());
            Record rec = storage.locateRecord(host);
            if (savePass) {
                if (rec == null) {
                    rec = storage.createRecord(host);
                }
                DataOutput out = rec.getOutputStream();
                out.writeUTF(user);
                out.writeUTF(new String(password));
                rec.commit();
            }
            else {
                if (rec != null) {
                    rec.delete();
                    storage.compress();
                }
            }
        } catch (Exception e) {
            // Ignored
        } finally {
            if (storage != null) {
                storage.close();
            }
        }
    }

    /**
     * Adds pre-emptive HTTP authentication information.
     * 
     * @param host
     *            destination host
     * @param port
     *            destination port
     * @param realm
     *            realm
     * @param user
     *            username
     * @param password
     *            password
     */
    public static void addAuthentication(String host, int port, String realm, String user,
        String password) {
        CommonsHttpClient.addAuthentication(host, port, realm, user, password);
    }

    /**
     * Removes pre-emptive HTTP authentication information added by
     * addAuthentication().
     * 
     * @param host
     *            destination host
     * @param port
     *            destination port
     * @see #addAuthentication(String, int, String, String, String)
     */
    public static void removeAuthentication(String host, int port) {
        CommonsHttpClient.removeAuthentication(host, port);
    }

    /**
     * Gets the default HTTP timeout.
     * 
     * @return the default timeout in milliseconds.
     */
    public static int getDefaultTimeout() {
        return CommonsHttpClient.getDefaultTimeout();
    }

    /**
     * Sets the default HTTP timeout.
     * 
     * @param msec
     *            the timeout in milliseconds.
     */
    public static void setDefaultTimeout(int msec) {
        CommonsHttpClient.setDefaultTimeout(msec);
    }

    /**
     * Loads proxy settings from the standard proxy settings file.
     * 
     * @param path
     *            the working path.
     */
    public static void loadProxySettings(String path) {
        File proxyFile = new File(path, PROXY_FILE);
        if (proxyFile.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(proxyFile);
                PROXY_PROPS.load(in);

                setUseProxy("true".equals(PROXY_PROPS.getProperty(USE_PROXY)));

                String value = PROXY_PROPS.getProperty(NONPROXY_HOSTS, "");
                if (value.length() > 0) {
                    NON_PROXY_HOSTS.set(value.split("\\|"));
                }
            } catch (IOException e) {
                LOG.error("Error loading proxy settings", e);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Indicates whether the supplied host is proxied according to the proxy settings.
     * 
     * @param host
     *            the host in question.
     * @return {@code true} if the host is on a proxied path.
     */
    public static boolean isProxied(String host) {
        return isUseProxy() && !NON_PROXY_HOSTS.contains(host);
    }

    public static boolean isUseProxy() {
        return PROXY_PROPS.getProperty(USE_PROXY, "false").equals("true");
    }

    public static void setUseProxy(boolean v) {
        PROXY_PROPS.setProperty(USE_PROXY, v ? "true" : "false");
        saveProxySettings();

        if (v) {
            Logger log = Logger.getLogger(Http.class);
            if (log.isDebugEnabled()) {
                log.debug("Using proxy settings");
                log.debug("\t http = " + getProxyHost() + ':' + getProxyPort());
                log.debug("\tsocks = " + getSocksHost() + ':' + getSocksPort());
                log.debug("\tnon-hosts = " + PROXY_PROPS.getProperty(NONPROXY_HOSTS, ""));
            }
        }
    }

    /**
     * Gets the last proxy server host address.
     * 
     * @return proxy server host address, or an empty string if unset.
     */
    public static String getProxyHost() {
        return PROXY_PROPS.getProperty(PROXY_HOST, "");
    }

    /**
     * Gets the last proxy server port number.
     * 
     * @return proxy server port number, or 80 if unset.
     */
    public static int getProxyPort() {
        try {
            return Integer.parseInt(PROXY_PROPS.getProperty(PROXY_PORT, "80"));
        } catch (NumberFormatException e) {
            return 80; // default to port 80
        }
    }

    /**
     * Gets the list of hosts/domains not to be proxied.
     * 
     * @return list of hosts/domains not to be proxied.
     */
    public static String[] getNonProxyHosts() {
        return NON_PROXY_HOSTS.get();
    }

    /**
     * Gets the last SOCKS proxy server host address.
     * 
     * @return SOCKS proxy server host address, or an empty string if unset.
     */
    public static String getSocksHost() {
        return PROXY_PROPS.getProperty(SOCKS_HOST, "");
    }

    /**
     * Gets the last SOCKS proxy server port number.
     * 
     * @return SOCKS proxy server port number, or 1080 if unset.
     */
    public static int getSocksPort() {
        try {
            return Integer.parseInt(PROXY_PROPS.getProperty(SOCKS_PORT, "1080"));
        } catch (NumberFormatException e) {
            return 1080; // default SOCKS port number
        }
    }

    /**
     * Gets the last SOCKS proxy server version.
     * 
     * @return proxy server version.
     */
    public static int getSocksVersion() {
        try {
            return Integer.parseInt(PROXY_PROPS.getProperty(SOCKS_VERSION, "5"));
        } catch (NumberFormatException e) {
            return 5; // default to SOCKS 5
        }
    }

    /**
     * Sets the HTTP proxy server.
     * 
     * @param host
     *            the proxy server host.
     * @param port
     *            the proxy server port.
     */
    public static void setProxyServer(String host, int port) {
        PROXY_PROPS.setProperty(PROXY_HOST, host);
        PROXY_PROPS.setProperty(PROXY_PORT, Integer.toString(port));
        saveProxySettings();
    }

    /**
     * Sets the SOCKS proxy server.
     * 
     * @param host
     *            the proxy server host.
     * @param port
     *            the proxy server port.
     * @param version
     *            the SOCKS version (4 or 5).
     * @throws IllegalArgumentException
     *             if the SOCKS version is invalid.
     */
    public static void setSocksServer(String host, int port, int version) {
        if (version != 4 && version != 5) {
            throw new IllegalArgumentException("Invalid SOCKS version: " + version);
        }
        PROXY_PROPS.setProperty(SOCKS_HOST, host);
        PROXY_PROPS.setProperty(SOCKS_PORT, Integer.toString(port));
        PROXY_PROPS.setProperty(SOCKS_VERSION, Integer.toString(version));
        saveProxySettings();
    }

    /**
     * Sets the list of hosts/domains not to be proxied.
     * 
     * @param val
     *            new value.
     */
    public static void setNonProxyHosts(String[] val) {
        if (val != null && val.length != 0) {
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < val.length; i++) {
                buf.append(val[i]);
                if (i < val.length - 1) {
                    buf.append('|');
                }
            }
            PROXY_PROPS.setProperty(NONPROXY_HOSTS, buf.toString());
            NON_PROXY_HOSTS.set(val);
        }
        else {
            PROXY_PROPS.setProperty(NONPROXY_HOSTS, "");
            NON_PROXY_HOSTS.set(new String[0]);
        }

        saveProxySettings();
    }

    /**
     * Saves proxy settings to the default proxy file.
     */
    private static void saveProxySettings() {
        File proxyFile = new File(NBConstants.getHomeDirectory(), PROXY_FILE);

        String host = PROXY_PROPS.getProperty(PROXY_HOST, "");
        String socksHost = PROXY_PROPS.getProperty(SOCKS_HOST, "");
        if ((host != null && host.length() > 0) || (socksHost != null && socksHost.length() > 0)) {
            try {
                FileOutputStream out = new FileOutputStream(proxyFile);
                try {
                    PROXY_PROPS.store(out, "CalvaTor HTTP proxy information");
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                LOG.error("Error saving proxy settings", e);
            }
        }
        else {
            proxyFile.delete();
        }
    }

    /**
     * A list of <code>ProxyHost</code> objects.
     */
    private static class ProxyHostList {

        private final List<ProxyHost> _hosts = new CopyOnWriteArrayList<ProxyHost>();

        public String[] get() {
            String[] result = new String[_hosts.size()];
            int i = 0;
            for (ProxyHost host : _hosts) {
                result[i++] = host.getValue();
            }

            return result;
        }

        public void set(String[] hosts) {
            List<ProxyHost> result = new ArrayList<ProxyHost>(hosts.length);
            for (String host : hosts) {
                result.add(new ProxyHost(host));
            }

            _hosts.clear();
            _hosts.addAll(result);
        }

        public boolean contains(String ip) {
            for (ProxyHost host : _hosts) {
                if (host.contains(ip)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * A wrapper class for a non-proxy host value. The value may be one of the following:
     * <ul>
     * <li>domain: '.' followed by a domain name, e.g. .corp.example -- name must contain
     * leading dot</li>
     * <li>host name: fully qualified host name e.g. fileserver. Values are treated as host
     * names when they contain a character other than a digit, '.' or '/'.</li>
     * <li>IP network: ip or ip/mask, e.g. 10.48.0.10 or 10.48.0.0/24</li>
     * </ul>
     */
    private static class ProxyHost {

        /** Original value for string equality and hashing. */
        private final String _value;

        /** Indicates if the value is a domain. */
        private boolean _isDomain;

        /** Indicates if the value is a host name. */
        private boolean _isHostName;

        /** The IP network. */
        private IpNetwork _network;

        ProxyHost(String host) {
            host = host.trim().toLowerCase();
            if (host.charAt(0) != '.') {
                // host should be host name or IP
                for (int i = 0; i < host.length(); i++) {
                    char ch = host.charAt(i);
                    if (!Character.isDigit(ch) && ch != '.' && ch != '/') {
                        _isHostName = true;
                        break;
                    }
                }

                // since we didn't find any alphabetical characters
                // it's likely an IP
                if (!_isHostName) {
                    try {
                        _network = new IpNetwork(host);
                    } catch (IllegalArgumentException e) {
                        _isHostName = true;
                    }
                }
            }
            else {
                _isDomain = true;
            }

            _value = host;
        }

        public boolean contains(String ip) {
            if (_isDomain) {
                return ip.endsWith(_value);
            }
            else if (_isHostName) {
                return ip.equals(_value);
            }
            else if (_network != null) {
                return IPAddress.isIpAddress(ip) && _network.contains(ip);
            }
            return false;
        }

        public String getValue() {
            return _value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ProxyHost) {
                ProxyHost other = (ProxyHost) obj;
                return _value.equals(other._value);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return _value.hashCode();
        }
    }
}
