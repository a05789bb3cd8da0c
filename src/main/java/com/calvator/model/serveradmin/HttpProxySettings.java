package com.calvator.model.serveradmin;

import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarUInt32;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for HTTP proxy settings.
 */
public class HttpProxySettings
extends PersistentImpl<nbVarUInt32>
{
    public static final String CLASS_ID = "nbHttpProxy";
    /**
     * For example, CLASS_ID "nbHttpProxy" gives "/nbHttpProxy".
     */
    public static final String CLASS_PATH = "/" + CLASS_ID;

    private static final String SLOT_PORT = "port";
    private static final String SLOT_ENABLED = "enabled";
    private static final String SLOT_HOSTNAME = "hostname";
    private static final String SLOT_USERNAME = "username";
    private static final String SLOT_PASSWORD = "password";
    private static final String SLOT_NONPROXY_HOSTS = "nonProxyHosts";

    /**
     * Creates a new HttpProxySettings object.
     */
    public HttpProxySettings() {
        setId(CLASS_ID);
        setClassPath(CLASS_PATH);
        setValue(VarUtils.makeUInt32(0L));
    }

    /**
     * Returns <code>true</code> if HTTP proxy is enabled.
     *
     * @return <code>true</code> if enabled.
     */
    public boolean isEnabled() {
        return getBool(SLOT_ENABLED);
    }

    /**
     * Enables/disables HTTP proxy.
     *
     * @param enable <code>true</code> to enable.
     */
    public void setEnabled(boolean enable) {
        putBool(SLOT_ENABLED, enable);
    }

    /**
     * Returns the HTTP proxy port.
     *
     * @return HTTP proxy port.
     */
    public int getHttpProxyPort() {
        return getInt(SLOT_PORT);
    }

    /**
     * Sets HTTP proxy port.
     *
     * @param httpProxyPort HTTP proxy port.
     */
    public void setHttpProxyPort(int httpProxyPort) {
        // Written as a 32-bit value and read back through getInt.
        putInt32(SLOT_PORT, httpProxyPort);
    }

    /**
     * Returns HTTP proxy host.
     *
     * @return HTTP proxy host.
     */
    public String getHttpProxyHost() {
        return getString(SLOT_HOSTNAME);
    }

    /**
     * Sets HTTP proxy host.
     *
     * @param httpProxyHost HTTP proxy host.
     */
    public void setHttpProxyHost(String httpProxyHost) {
        // A null host is ignored, so the stored host stays as it was; null cannot be used to clear
        // it. The user name and password setters follow the same rule.
        if (null != httpProxyHost) {
            putString(SLOT_HOSTNAME, httpProxyHost);
        }
    }

    /**
     * Returns HTTP proxy user name.
     *
     * @return HTTP proxy user name.
     */
    public String getHttpProxyUsername() {
        return getString(SLOT_USERNAME);
    }

    /**
     * Sets HTTP proxy user name required to connect to the proxy server.
     *
     * @param httpProxyUsername User name.
     */
    public void setHttpProxyUsername(String httpProxyUsername) {
        if (null != httpProxyUsername) {
            putString(SLOT_USERNAME, httpProxyUsername);
        }
    }

    /**
     * Returns HTTP proxy password.
     *
     * @return HTTP proxy password.
     */
    public String getHttpProxyPassword() {
        return getString(SLOT_PASSWORD);
    }

    /**
     * Sets HTTP proxy password required to connect to the proxy server.
     *
     * @param httpProxyPassword Password.
     */
    public void setHttpProxyPassword(String httpProxyPassword) {
        if (null != httpProxyPassword) {
            putString(SLOT_PASSWORD, httpProxyPassword);
        }
    }

    /**
     * Returns proxy exclusions.
     *
     * @return Proxy exclusions.
     */
    public List<String> getNonProxyHosts() {
        // Always a new list, empty when the slot has never been set, so changes to it leave the
        // stored exclusions untouched.
        ArrayList<String> retVal = new ArrayList<String>();
        // The slot is cast to nbVarStringList, so any other kind of value stored under this key
        // fails here with a ClassCastException.
        nbVarStringList list = (nbVarStringList)get(SLOT_NONPROXY_HOSTS);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                retVal.add(list.get(i).getValue());
            }
        }
        return retVal;
    }

    /**
     * Sets proxy exclusions.
     *
     * @param nonProxyHosts Proxy exclusions.
     */
    public void setNonProxyHosts(List<String> nonProxyHosts) {
        // A null list leaves the stored exclusions unchanged, while an empty list replaces them
        // with an empty one.
        if (null != nonProxyHosts) {
            String[] sl = new String[nonProxyHosts.size()];
            for (int i = 0; i < sl.length; i++) {
                sl[i] = nonProxyHosts.get(i);
            }
            // Replaces the whole stored list rather than merging with it.
            put(SLOT_NONPROXY_HOSTS, VarUtils.makeStringList(sl));
        }
    }

}
