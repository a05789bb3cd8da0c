package com.calvator.net.url;

import java.net.PasswordAuthentication;
import java.util.List;

/**
 * Provides lists of credentials for HTTP authentication requests.
 */
public interface HttpCredentialsListProvider {

    /**
     * Returns a list of <code>PasswordAuthentication</code> values.
     */
    List<PasswordAuthentication> getCredentialsList(String subject, String host, int port,
        boolean server);

}
