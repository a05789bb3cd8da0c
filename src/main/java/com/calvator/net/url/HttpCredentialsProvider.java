package com.calvator.net.url;

import java.net.PasswordAuthentication;

/**
 * Provides credentials for HTTP authentication requests.
 */
public interface HttpCredentialsProvider {

    /**
     * Returns a <code>PasswordAuthentication</code> object containing credentials for a
     * given host and port given a specified subject.
     * <p>
     * The method will return valid authentication credentials or <tt>null</tt> if no
     * authentication credentials are available.
     * 
     * @param subject
     *            the subject being authenticated
     * @param host
     *            the host being connected to
     * @param port
     *            the port being connected to
     * @param secure
     *            <tt>true</tt> if the connection uses <strong>HTTPS</strong>.
     * 
     * @return the credentials
     */
    PasswordAuthentication getCredentials(String subject, String host, int port, boolean secure);
}
