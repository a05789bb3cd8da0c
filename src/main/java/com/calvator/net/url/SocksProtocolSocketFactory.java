package com.calvator.net.url;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * Creates sockets connected through a SOCKS proxy. When the delegate factory is
 * secure (https), its socket is layered over the SOCKS connection.
 */
public class SocksProtocolSocketFactory implements ProtocolSocketFactory {

    private final String _socksHost;
    private final int _socksPort;
    private final ProtocolSocketFactory _delegate;

    /**
     * @param socksHost the SOCKS proxy host.
     * @param socksPort the SOCKS proxy port.
     * @param delegate the factory of the protocol in use.
     */
    public SocksProtocolSocketFactory(String socksHost, int socksPort, ProtocolSocketFactory delegate) {
        _socksHost = socksHost;
        _socksPort = socksPort;
        _delegate = delegate;
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
        throws IOException {
        return connect(host, port, localAddress, localPort, 0);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
        HttpConnectionParams params) throws IOException {
        return connect(host, port, localAddress, localPort, params.getConnectionTimeout());
    }

    public Socket createSocket(String host, int port) throws IOException {
        return connect(host, port, null, 0, 0);
    }

    private Socket connect(String host, int port, InetAddress localAddress, int localPort, int timeout)
        throws IOException {
        // Every socket goes through the SOCKS proxy, whatever the target host.
        Socket socket = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(_socksHost, _socksPort)));
        try {
            // A null local address with port 0 binds the wildcard address to a free ephemeral
            // port, as createSocket(host, port) does.
            socket.bind(new InetSocketAddress(localAddress, localPort));
            // The address is left unresolved so the proxy resolves the host name, not this
            // machine. A timeout of 0 waits with no limit.
            socket.connect(InetSocketAddress.createUnresolved(host, port), timeout);
        } catch (IOException e) {
            // Closing on failure keeps the socket from leaking; the original exception is
            // rethrown, not one from close.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        if (_delegate instanceof SecureProtocolSocketFactory) {
            // The secure layer gets the target host and port, not the proxy's. autoClose true
            // makes closing it close the SOCKS socket too.
            return ((SecureProtocolSocketFactory) _delegate).createSocket(socket, host, port, true);
        }
        return socket;
    }
}
