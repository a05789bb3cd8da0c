package com.obmenix.isxc.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The address of an appliance or server: host name and/or IP address, port and
 * whether it is contacted through SSL.
 */
public class Host {
    private final String _hostname;
    private final IPAddress _ip;
    private final int _port;
    private final boolean _isSSL;
    private final boolean _contactAsHostName;

    /**
     * @param hostname the host name ("" or null when not known)
     * @param ip the IP address (may be null when contacted by host name)
     * @param port the port; 0 or less means the default port of the scheme
     * @param isSSL whether the host is contacted through https
     * @param contactAsHostName whether the host is contacted by its name rather than its IP address
     */
    public Host(String hostname, IPAddress ip, int port, boolean isSSL, boolean contactAsHostName) {
        _hostname = hostname != null ? hostname : "";
        _ip = ip;
        _port = port;
        _isSSL = isSSL;
        _contactAsHostName = contactAsHostName;
    }

    public String getHostName() {
        return _hostname;
    }

    public IPAddress getIpAddress() {
        return _ip;
    }

    public int getPort() {
        return _port;
    }

    public boolean isSSL() {
        return _isSSL;
    }

    public boolean isContactAsHostName() {
        return _contactAsHostName;
    }

    /**
     * Returns the name used to contact the host: its host name or its IP address.
     */
    public String getHostString() {
        return _contactAsHostName ? _hostname : _ip.toString();
    }

    private int getEffectivePort() {
        if (_port <= 0) {
            return _isSSL ? 443 : 80;
        }
        return _port;
    }

    public URL createURL(String page) throws MalformedURLException {
        if (page == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        return new URL(_isSSL ? "https" : "http", getHostString(), getEffectivePort(), page);
    }

    public String createURLAsString(String page) {
        if (page == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        String hostPart = getHostString();
        StringBuilder buf = new StringBuilder(hostPart.length() + page.length() + 16);
        buf.append(_isSSL ? "https://" : "http://");
        buf.append(hostPart);
        if (_port > 0) {
            buf.append(':').append(_port);
        }
        if (!page.startsWith("/")) {
            buf.append('/');
        }
        buf.append(page);
        return buf.toString();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Host)) {
            return false;
        }
        Host h = (Host) obj;
        return _contactAsHostName == h._contactAsHostName && _isSSL == h._isSSL && _port == h._port
            && _hostname.equals(h._hostname) && (_ip == null ? h._ip == null : _ip.equals(h._ip));
    }

    public int hashCode() {
        return _ip == null ? _hostname.hashCode() : _ip.hashCode();
    }

    public String toString() {
        StringBuilder buf = new StringBuilder(getHostString());
        if ((_isSSL && _port != 443) || (!_isSSL && _port != 80)) {
            buf.append(':').append(_port);
        }
        if (_isSSL) {
            buf.append(" (SSL)");
        }
        return buf.toString();
    }
}
