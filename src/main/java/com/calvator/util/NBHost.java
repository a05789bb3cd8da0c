/*
 * NBHost describes one target host, given either by name (with a resolved address) or by IP
 * address, together with its port, SSL flag and a few per-host settings. The constructors and
 * createFromURL parse, resolve or copy the address, and set _isHostName to record which form
 * identifies the host. That flag then decides which field toString, getHostString, createURL,
 * equals and compareTo use. toString caches its result in _displayString the first time it runs.
 */
package com.calvator.util;

import com.obmenix.isxc.util.Host;
import com.obmenix.isxc.util.IPAddress;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class NBHost implements Comparable<NBHost> {
  private IPAddress _ip;
  private String _hostname;
  private int _port;
  private boolean _isSSL;
  private boolean _isPostOnly;
  private boolean _isHostName;
  private String _displayString;
  private Long _serialNumber;
  private String _modelNumber;
  private boolean _forceAuth = true;

  public static NBHost createFromURL(String spec) {
    NBHost host = null;
    URL url = null;
    try {
      url = new URL(spec);
    } catch (MalformedURLException mue) {
    }
    if (url != null) {
      boolean isSSL = "https".equals(url.getProtocol());
      int port = url.getPort();
      if (port == -1) {
        port = isSSL ? 443 : 80;
      }
      try {
        IPAddress ip = new IPAddress(url.getHost());
        host = new NBHost(ip.toString(), ip.toString(), port, isSSL, false);
      } catch (IllegalArgumentException iae) {
        host = new NBHost(url.getHost(), port, isSSL, true);
        host._ip = IPAddress.resolve(url.getHost());
      }
    }
    return host;
  }

  public NBHost(Host host) {
    this(host.getIpAddress().toString(), host.getHostName(), host.getPort(), host.isSSL(), host
        .isContactAsHostName());
  }

  /**
   * The string is split at its first colon, so "srv:8443" gives host "srv" and port 8443. A
   * non-numeric port throws IllegalArgumentException, and with no colon the port defaults from the
   * SSL flag.
   */
  public NBHost(String host, boolean isSSL) throws IllegalArgumentException {
    if (host == null) {
      throw new IllegalArgumentException("Null hostname is not allowed");
    }
    int index = host.indexOf(':');
    if (index != -1) {
      try {
        _port = Integer.parseInt(host.substring(index + 1));
      } catch (NumberFormatException nfe) {
        throw new IllegalArgumentException("Invalid port");
      }
      host = host.substring(0, index);
    } else {
      _port = isSSL ? 443 : 80;
    }
    _isSSL = isSSL;
    _isPostOnly = false;
    this.init(host);
  }

  public NBHost(String host, int port, boolean isSSL) throws IllegalArgumentException {
    if (host == null) {
      throw new IllegalArgumentException("Null hostname is not allowed");
    }
    _port = port;
    _isSSL = isSSL;
    _isPostOnly = false;
    this.init(host);
  }

  public NBHost(String ip, String hostname, int port, boolean isSSL) {
    this(ip, hostname, port, isSSL, false);
  }

  public NBHost(IPAddress ip, int port, boolean isSSL) {
    if (ip == null) {
      throw new IllegalArgumentException("IPAddress cannot be null");
    }
    _ip = ip;
    _hostname = "";
    _port = port;
    _isSSL = isSSL;
    _isHostName = false;
    _isPostOnly = false;
  }

  /**
   * When isHostName is false the string is parsed as an IP address and the stored name is left
   * empty. An invalid address then throws IllegalArgumentException.
   */
  public NBHost(String hostname, int port, boolean isSSL, boolean isHostName) {
    _hostname = isHostName ? hostname : "";
    _ip = isHostName ? null : new IPAddress(hostname);
    _port = port;
    _isSSL = isSSL;
    _isHostName = isHostName;
    _isPostOnly = false;
  }

  public NBHost(String ip, String hostname, int port, boolean isSSL, boolean isHostName) {
    _hostname = hostname != null ? hostname : "";
    _ip = new IPAddress(ip);
    _port = port;
    _isSSL = isSSL;
    _isHostName = isHostName;
    _isPostOnly = false;
  }

  public String getHostName() {
    return _hostname;
  }

  public IPAddress getIPAddress() {
    return _ip;
  }

  public String getIpAddr() {
    if (_ip != null) {
      return _ip.toString();
    }
    return "";
  }

  public boolean isSSL() {
    return _isSSL;
  }

  /**
   * Only the default ports are swapped, 80 to 443 and back, so a custom port such as 8080 is kept.
   */
  public void setIsSSL(boolean isSSL) {
    _isSSL = isSSL;
    if (isSSL) {
      if (_port == 80) {
        _port = 443;
      }
    } else {
      if (_port == 443) {
        _port = 80;
      }
    }
  }

  public int getPort() {
    return _port;
  }

  public void setPort(int port) {
    _port = port;
  }

  public boolean isHostName() {
    return _isHostName;
  }

  /**
   * For a host given by address, _ip must be non-null here.
   */
  public String getHostString() {
    return _isHostName ? _hostname : _ip.toString();
  }

  public String toString() {
    if (_displayString == null) {
      StringBuilder buf = new StringBuilder();
      if (_isHostName) {
        buf.append(_hostname);
      } else {
        if (_ip != null) {
          buf.append(_ip);
        }
      }
      if ((_isSSL && (_port != 443)) || (!_isSSL && (_port != 80))) {
        buf.append(':').append(_port);
      }
      if (_isSSL) {
        buf.append(" (SSL)");
      }
      _displayString = buf.toString();
    }
    return _displayString;
  }

  /**
   * Equality needs the same class, address mode, SSL flag and port. Names are compared only for
   * hosts given by name, but the IP addresses are compared in every case.
   */
  public boolean equals(Object obj) {
    if (obj != null && obj.getClass().equals(this.getClass())) {
      NBHost host = (NBHost) obj;
      if (_isHostName == host._isHostName && _isSSL == host._isSSL && _port == host._port) {
        if (_isHostName && !_hostname.equals(host._hostname)) {
          return false;
        }
        if (_ip == null) {
          return _ip == host._ip;
        }
        return _ip.equals(host._ip);
      }
    }
    return false;
  }

  public Long getSerialNumber() {
    return _serialNumber;
  }

  public void setSerialNumber(Long serialNumber) {
    _serialNumber = serialNumber;
  }

  public String getModelNumber() {
    return _modelNumber;
  }

  public void setModelNumber(String modelNumber) {
    _modelNumber = modelNumber;
  }

  /**
   * A port of zero or below is replaced by the protocol default and written back to _port, so this
   * call can change the host.
   */
  public URL createURL(String page) throws MalformedURLException {
    if (page == null) {
      throw new IllegalArgumentException("page cannot be null");
    }
    String hostPart;
    if (_isHostName) {
      hostPart = _hostname;
    } else {
      hostPart = _ip.toString();
    }
    if (_port <= 0) {
      if (_isSSL) {
        _port = 443;
      } else {
        _port = 80;
      }
    }
    return new URL(_isSSL ? "https" : "http", hostPart, _port, page);
  }

  public String createURLAsString(String page) {
    if (page == null) {
      throw new IllegalArgumentException("page cannot be null");
    }
    String hostPart;
    if (_isHostName) {
      hostPart = _hostname;
    } else {
      hostPart = _ip.toString();
    }
    StringBuilder buf = new StringBuilder(hostPart.length() + page.length() + 16);
    if (_isSSL) {
      buf.append("https://");
    } else {
      buf.append("http://");
    }
    buf.append(hostPart);
    if (_port > 0) {
      buf.append(':');
      buf.append(_port);
    }
    if (!page.startsWith("/")) {
      buf.append('/');
    }
    buf.append(page);
    return buf.toString();
  }

  public boolean isForceAuthentication() {
    return _forceAuth;
  }

  public void setForceAuthentication(boolean v) {
    _forceAuth = v;
  }

  /**
   * Within the same address mode, hosts sort by name or IP, then non-SSL before SSL, then by port.
   * Any host sorts before null.
   */
  public int compareTo(NBHost host) {
    int rc;
    // Hostnames and IP addresses cannot be compared with each other;
    // hosts given by name sort before hosts given by IP address.
    if (host != null) {
      if (_isHostName && host._isHostName) {
        if ((rc = _hostname.compareTo(host._hostname)) == 0) {
          return (rc = compare(_isSSL, host._isSSL)) != 0 ? rc : Integer.compare(_port, host._port);
        }
        return rc;
      } else if (!_isHostName && !host._isHostName) {
        if ((rc = _ip.compareTo(host._ip)) == 0) {
          return (rc = compare(_isSSL, host._isSSL)) != 0 ? rc : Integer.compare(_port, host._port);
        }
        return rc;
      } else {
        return _isHostName ? -1 : 1;
      }
    } else {
      return -1;
    }
  }

  /**
   * Orders false before true, matching Boolean.compare.
   */
  private int compare(boolean thisSSL, boolean otherSSL) {
    if (thisSSL && !otherSSL) {
      return 1;
    } else if (!thisSSL && otherSSL) {
      return -1;
    } else {
      // equal
      return 0;
    }
  }

  /**
   * An IP literal gets a reverse lookup for its name and keeps _isHostName false. If that lookup
   * throws UnknownHostException, the name stays unset. Any other string is treated as a name and
   * must resolve, or IllegalArgumentException is thrown.
   */
  private void init(String host) throws IllegalArgumentException {
    try {
      _ip = new IPAddress(host);
      _hostname = InetAddress.getByAddress(_ip.getAsByteArray()).getHostName();
      _isHostName = false;
    } catch (IllegalArgumentException iae) {
      _ip = IPAddress.resolve(host);
      _hostname = host;
      _isHostName = true;
      if (_ip == null) {
        throw new IllegalArgumentException("Cannot resolve host");
      }
    } catch (UnknownHostException uhe) {
    }
    // default model number
    _modelNumber = "500";
  }

  public boolean isPostOnly() {
    return _isPostOnly;
  }

  public void setPostOnly(boolean b) {
    _isPostOnly = b;
  }

  /**
   * Uses only the IP text, and an unresolved host hashes to 0. The name, port and SSL flag do not
   * affect the hash.
   */
  @Override
  public int hashCode() {
    return _ip == null ? 0 : _ip.toString().hashCode();
  }
}
