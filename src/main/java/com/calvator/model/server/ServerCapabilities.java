package com.calvator.model.server;

import com.obmenix.varlib.impl.LabeledPersistentImpl;

/**
 * Container for known server capabilities.
 *
 */
public class ServerCapabilities extends LabeledPersistentImpl {
    private String _serverGrade;
    private String _macAddress;

    public void setHasRaid(boolean b) { putBool("hasraid", b); }
    public boolean hasRaid() { return getBool("hasraid"); }

    /**
     * Specifies the grade of this server.
     * @param serverGrade - the grade of this server.
     */
    public void setServerGrade(String serverGrade) {
        _serverGrade = serverGrade;
    }

    /**
     * Retrieves the grade of this server
     * @return the grade of this server
     */
    public String getServerGrade() {
        return _serverGrade;
    }

    /**
     * Specifies the mac address of the server
     * @param macAddress - the mac address of the server
     */
    public void setMacAddress(String macAddress) {
        _macAddress = macAddress;
    }

    /**
     * Retrieves the mac address of the server.
     * @return the mac address of the server.
     */
    public String getMacAddress() {
        return _macAddress;
    }
}
