package com.obmenix.isxc.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Helpers for {@link Host}.
 */
public class HostUtils {
    private HostUtils() {
    }

    /**
     * Creates a Host from a URL: its host, its port (the scheme's default when none
     * is given) and SSL when the scheme is https.
     *
     * @throws MalformedURLException if the text is not a URL
     */
    public static Host createFromURL(String spec) throws MalformedURLException {
        URL url = new URL(spec);
        boolean isSSL = "https".equals(url.getProtocol());
        int port = url.getPort();
        if (port == -1) {
            port = isSSL ? 443 : 80;
        }
        String name = url.getHost();
        if (IPAddress.isIpAddress(name)) {
            IPAddress ip = new IPAddress(name);
            return new Host(ip.toString(), ip, port, isSSL, false);
        }
        return new Host(name, IPAddress.resolve(name), port, isSSL, true);
    }
}
