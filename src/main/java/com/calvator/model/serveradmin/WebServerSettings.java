package com.calvator.model.serveradmin;

/**
 * Pojo for web server settings.
 *
 */
public class WebServerSettings {
    private int httpPort;
    private int httpsPort;
    private boolean isHstsEnabled;

    /**
     * Creates a new WebServerSettings object.
     */
    public WebServerSettings() {
    }

    /**
     * Sets HTTP port.
     *
     * @param port Port number.
     */
    public void setHttpPort(int port) {
        httpPort = port;
    }

    /**
     * Sets HTTPS port.
     *
     * @param port Port number.
     */
    public void setHttpsPort(int port) {
        httpsPort = port;
    }

    /**
     * Sets HSTS state.
     *
     * @param enabled <code>true</code> to enable.
     */
    public void setHstsEnabled(boolean enabled) {
        isHstsEnabled = enabled;
    }

    /**
     * Returns HTTP port.
     *
     * @return HTTP port.
     */
    public int getHttpPort() {
        return httpPort;
    }

    /**
     * Returns HTTPS port.
     *
     * @return Port number.
     */
    public int getHttpsPort() {
        return httpsPort;
    }

    /**
     * Returns <code>true</code> if HSTS is enabled.
     *
     * @return <code>true</code> if enabled.
     */
    public boolean isHstsEnabled() {
        return isHstsEnabled;
    }

}
