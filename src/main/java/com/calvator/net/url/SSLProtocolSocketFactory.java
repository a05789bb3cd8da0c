package com.calvator.net.url;

import com.obmenix.isxc.util.IPAddress;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.WeakHashMap;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * This factory creates SSL client sockets using the supplied
 * SSL socket factory.
 *
 * @see javax.net.ssl.SSLSocket
 * @see javax.net.SocketFactory
 * @see javax.net.ssl.SSLSocketFactory
 */
public class SSLProtocolSocketFactory implements SecureProtocolSocketFactory {

  /**
   * The factory instance.
   */
  private final SSLSocketFactory _socketFactory;

  /**
   * A cache of host addresses to socket addresses used by
   * createSocket(String host, int port, InetAddress localAddress, int localPort,
   * HttpConnectionParams params)
   */
  private static final WeakHashMap<InetAddress, SocketAddress> HOST_CACHE =
      new WeakHashMap<>();

  /**
   * Constructor for SSLProtocolSocketFactory.
   *
   * @param factory The SSL socket factory.
   * @throws SSLException 
   */
  public SSLProtocolSocketFactory(SSLSocketFactory factory)
    throws SSLException {

    _socketFactory = factory;

  }

  /**
   * Attempts to create a TLS or SSL socket to the host and port indicated.
   *
   * @param host the name of the host to connect to
   * @param port the port number to connect to
   * @param clientHost the local host name to bind the socket to
   * @param clientPort the port on the local machine
   *
   * @return Socket a new socket
   *
   * @exception IOException if an I/O error occurs while creating the socket
   * @exception UnknownHostException if the IP address of the host cannot be
   * determined
   */
  public Socket createSocket(String host, int port, InetAddress clientHost,
      int clientPort) throws IOException, UnknownHostException {

    // The cast assumes the supplied factory returns SSLSocket instances. Any other socket type
    // fails here with ClassCastException.
    SSLSocket sslSocket = (SSLSocket) _socketFactory.createSocket(host, port,
        clientHost, clientPort);

    return sslSocket;
  }

  /**
   * Attempts to get a new socket connection to the given host within the
   * given time limit.
   *
   * @param host the host name/IP
   * @param port the port on the host
   * @param localAddress the local host name/IP to bind the socket to
   * @param localPort the port on the local machine
   * @param params {@link HttpConnectionParams Http connection parameters}
   *
   * @return Socket a new socket
   *
   * @throws IOException if an I/O error occurs while creating the socket
   * @throws UnknownHostException if the IP address of the host cannot be
   * determined
   */
  public Socket createSocket(final String host, final int port,
      final InetAddress localAddress, final int localPort,
      final HttpConnectionParams params) throws IOException {

    // params is needed for the timeout, so a null value is rejected with IllegalArgumentException
    // before any socket is created.
    if (params == null) {
      throw new IllegalArgumentException("Parameters may not be null");
    }
    int timeout = params.getConnectionTimeout();
    Socket socket;
    // A connection timeout of 0 uses the factory's connecting call, which has no time limit. Any
    // other value creates an unconnected socket and connects it with that limit in milliseconds.
    if (timeout == 0) {
      socket = _socketFactory.createSocket(host, port, localAddress, localPort);
    } else {
      socket = _socketFactory.createSocket();
      // A null localAddress gives the wildcard address, and a localPort of 0 lets the system
      // choose the port.
      SocketAddress localaddr = new InetSocketAddress(localAddress, localPort);
      SocketAddress remoteaddr = null;
      // avoid DNS lookup via InetSockethost constructor.
      if (IPAddress.isIpAddress(host)) {
        InetAddress hostIp = InetAddress.getByAddress(new IPAddress(host).getAsByteArray());
        // HOST_CACHE is static and shared by every instance, and a WeakHashMap is not
        // synchronized, so every read and write is made under its lock.
        synchronized (HOST_CACHE) {
          SocketAddress cachedaddr = HOST_CACHE.get(hostIp);
          if (cachedaddr == null) {
            remoteaddr = new InetSocketAddress(hostIp, port);
            HOST_CACHE.put(hostIp, remoteaddr);
          } else {
            // Only the cached address is reused. A new socket address is built so that this call's
            // port is used, not the port stored with the entry.
            remoteaddr = new InetSocketAddress(((InetSocketAddress) cachedaddr).getAddress(), port);
          }
        }
      } else {
        // This constructor attempts to resolve the host name at this point.
        remoteaddr = new InetSocketAddress(host, port);
      }
      // Binding has to happen before connect, because a socket cannot be bound once it is
      // connected.
      socket.bind(localaddr);
      socket.connect(remoteaddr, timeout);
    }
    return socket;
  }

  /**
   * This method attempts to create and connect a secure socket to the host and
   * port indicated.
   *
   * @param host the name of the host to connect to
   * @param port the port number to connect to
   *
   * @return Socket a new socket
   *
   * @exception IOException if an I/O error occurs while creating the socket
   * @exception UnknownHostException if the IP address of the host cannot be
   * determined
   */
  public Socket createSocket(String host, int port) throws IOException,
    UnknownHostException {

    SSLSocket sslSocket = (SSLSocket) _socketFactory.createSocket(host, port);

    return sslSocket;
  }

  /**
   * Attempts to get a new socket connection over an existing socket connection.
   *
   * @param socket an existing socket
   * @param host the host the socket is connected to
   * @param port the port on the host the socket is connected to
   * @param autoClose close the socket when this socket is closed
   *
   * @return Socket a new socket
   *
   * @throws IOException if an I/O error occurs while creating the socket
   * @throws UnknownHostException if the IP address of the host cannot be
   * determined
   */
  public Socket createSocket(Socket socket, String host, int port,
      boolean autoClose) throws IOException, UnknownHostException {

    SSLSocket sslSocket = (SSLSocket) _socketFactory.createSocket(socket, host,
        port, autoClose);

    return sslSocket;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    // Equality is identity. Every instance shares one hash code, which stays consistent with this.
    return this == obj;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    return SSLProtocolSocketFactory.class.hashCode();
  }
}
