package com.obmenix.isxc.fileTransferClient;

import com.obmenix.isxc.util.TEA;

import java.io.Serializable;

/**
 * File Transfer Client Settings
 * <p/>
 * Individual file transfer client settings.  It contains the
 * settings required to transfer files to/from a host using a particular protocol.
 */
public class FileTransferClientSettings implements Serializable, Cloneable {

    private static final String TO_STRING = "id = %d, user = %s, pass = %s, host = %s, ftpPort = %d, sshPort = %d, proto = %s, timeout = %d, retries = %d";
    /*
     * Internal static variables
     */
    private static final String HOST_DELIMITER = "\\.";
    private static final String RANGE_DELIMITER = "-";
    private static final String ASTERISKS = "*";
    // Defaults
    private static final String DEFAULT_HOST = "*.*.*.*";
    private static final String DEFAULT_USER = "apc";
    /**
     * The default password is the default username in the same stored form that setPassword
     * produces.
     */
    private static final String DEFAULT_AUTH = TEA.hideMe(DEFAULT_USER);
    private static final int DEFAULT_FTP_PORT = 21;
    private static final int DEFAULT_SSH_PORT = 22;
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int DEFAULT_RETRIES = 1;

    /**
     * Keep this value fixed so that previously serialized settings still deserialize.
     */
    private static final long serialVersionUID = -4891807483140180322L;

    /**
     * The id stays -1 until setId is called.
     */
    protected int id = -1;
    protected String hostRange = DEFAULT_HOST;
    protected String username = DEFAULT_USER;
    protected String password = DEFAULT_AUTH;
    protected int ftpPort = DEFAULT_FTP_PORT;
    protected int sshPort = DEFAULT_SSH_PORT;
    protected int timeout = DEFAULT_TIMEOUT;
    protected FileTransferProtocol transferType = FileTransferProtocol.SCP_THEN_FTP;
    protected int retryLimit = DEFAULT_RETRIES;

    /**
     * Constructor.
     */
    public FileTransferClientSettings() {

    }

    /*
     * Getters and Setters
     */

    /**
     * Get the ID of this file transfer client setting.
     *
     * @return Integer this.id
     */
    public int getId() {
        return id;
    }

    /**
     * Set the ID of this file transfer client setting.
     *
     * @param id Integer this.id
     */
    public void setId(final int id) {
        this.id = id;
    }


    /**
     * Get the hostRange or range of hosts
     * this file transfer client setting will apply to.
     *
     * @return String host range
     */
    public String getHostRange() {
        return hostRange;
    }

    /**
     * Set the hostRange or range of hosts
     * this file transfer client setting will apply to.
     *
     * @param host String this.host
     * @throws NullPointerException String host == null.
     */
    public void setHostRange(final String host) throws NullPointerException {
        if (host == null) {
            throw new NullPointerException("Unexpected null argument");
        }

        // The format is not checked here. A malformed range only fails later, in containsHost or
        // getHostRangeCount, with a parse or index exception.
        this.hostRange = host;
    }

    /**
     * Get the username used to login.
     *
     * @return String this.username
     */
    public String getUsername() {
        return username;
    }

    /**
     * Set the username used to login.
     *
     * @param username String this.username
     * @throws NullPointerException String username == null.
     */
    public void setUsername(final String username) throws NullPointerException {
        if (username == null) {
            throw new NullPointerException("Unexpected null argument");
        }

        this.username = username;
    }

    /**
     * Get the password used to login.
     *
     * @return String this.password
     */
    public String getPassword() {
        return TEA.showMe(password);
    }

    /**
     * Set the password used to login.
     *
     * @param password String this.password
     * @throws NullPointerException String password == null.
     */
    public void setPassword(final String password) throws NullPointerException {
        if (password == null) {
            throw new NullPointerException("Unexpected null argument");
        }

        // The field always holds the TEA.hideMe form, and getPassword reverses it with TEA.showMe.
        this.password = TEA.hideMe(password);
    }

    /**
     * Get the port to transfer files to/from using a ftp protocol.
     *
     * @return int this.ftpPort
     */
    public int getFtpPort() {
        return this.ftpPort;
    }

    /**
     * Set the port to transfer files to/from using a ftp protocol.
     *
     * @param port int this.ftpPort
     * @throws IllegalArgumentException int port < 0
     */
    public void setFtpPort(final int port) throws IllegalArgumentException {
        // Only negative values are rejected, so port 0 is accepted.
        if (port < 0) {
            throw new IllegalArgumentException("Unexpected negative argument");
        }

        this.ftpPort = port;
    }

    /**
     * Get the port to transfer files to/from using a ssh protocol.
     *
     * @return int this.sshPort
     */
    public int getSshPort() {
        return this.sshPort;
    }

    /**
     * Set the port to transfer files to/from using a ssh protocol.
     *
     * @param port int this.sshPort
     * @throws IllegalArgumentException int port < 0
     */
    public void setSshPort(final int port) throws IllegalArgumentException {
        if (port < 0) {
            throw new IllegalArgumentException("Unexpected negative argument");
        }

        this.sshPort = port;
    }

    /**
     * Get the amount of time in milliseconds to wait for the file transfer operation to complete.
     *
     * @return int this.timeout in MS
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Set the amount of time in milliseconds to wait for the file transfer operation to complete.
     *
     * @param timeout int this.timeout in MS
     * @throws IllegalArgumentException int timeout < 0
     */
    public void setTimeout(final int timeout) throws IllegalArgumentException {
        if (timeout < 0) {
            throw new IllegalArgumentException("unexpected negative argument");
        }

        this.timeout = timeout;
    }

    /**
     * Get the file transfer protocol FileTransferClientSettings is used with
     * to transfer files to/from.
     *
     * @return FileTransferProtocol this.transferType
     */
    public FileTransferProtocol getTransferProtocol() {
        return transferType;
    }

    /**
     * Set the file transfer protocol FileTransferClientSettings is used with
     * to transfer files to/from.
     *
     * @param transferType FileTransferProtocol transferType
     * @throws NullPointerException FileTransferProtocol transferType == null.
     */
    public void setTransferType(final FileTransferProtocol transferType) {
        if (transferType == null) {
            throw new NullPointerException("Unexpected null argument");
        }

        this.transferType = transferType;
    }

    /**
     * Get the file transfer retry limit.
     *
     * @return int this.retryLimit
     */
    public int getRetryLimit() {
        return this.retryLimit;
    }

    /**
     * Set the retry limit; how many times to retry a transfer after the first attempt after a failure occurs.
     *
     * @param limit int limit
     */
    public void setRetryLimit(final int limit) {
        retryLimit = limit;
    }

    /**
     * This method will check to see if single hosts reside within this group of host settings.  Wildcards will
     * be taken into account and it will be fully aware of host ranges.
     *
     * @param host String host
     * @return boolean true/false whether or not the host is within this settings group range
     */
    public boolean containsHost(final String host) {

        // Check for simple comparison
        if (getHostRange().equals(host)) {
            // Exact text equality is tried first, so a range string with no dots or ranges still
            // matches itself. A null host passes this test as false and then throws
            // NullPointerException at split.
            return true;
        }

        // Check for anything with wild card
        final String[] hostOctets = host.split(HOST_DELIMITER);
        final String[] settingOctets = getHostRange().split(HOST_DELIMITER);

        // Bail if octet counts aren't the same
        if (hostOctets.length != settingOctets.length) {
            // Octet counts must agree, so a three-part host never matches a four-part range even
            // when every octet is "*".
            return false;
        }

        // For each octet in the settings, check them,
        //  starting at the beginning (left)
        for (int i = 0; i < settingOctets.length; i++) {
            final String hostOctet = hostOctets[i];
            final String settingOctet = settingOctets[i];
            if (settingOctet.contains(RANGE_DELIMITER)) {

                // Check against ranges
                final String[] octetRange = settingOctet.split(RANGE_DELIMITER);

                // If over the range, return false
                final int start = Integer.parseInt(octetRange[0]);
                final int end = Integer.parseInt(octetRange[1]);
                // A host octet checked against a range must be numeric, or Integer.parseInt throws
                // NumberFormatException. The same applies to both ends of the range.
                final int hostOctetInt = Integer.parseInt(hostOctet);

                // Check against ranges
                if (hostOctetInt < start || hostOctetInt > end) {
                    // Both bounds are inclusive, so with "1-5" the octets 1 and 5 match and 6 does
                    // not.
                    return false;
                }

            } else {
                // Check against wildcard and exact octets
                if (!ASTERISKS.equals(settingOctet) && !settingOctet.equals(hostOctet)) {
                    // Outside a range, a setting octet matches only a literal "*" or the identical
                    // text. "1*" is not treated as a wildcard.
                    return false;
                }
            }
        }

        // Otherwise, should be a good match
        return true;
    }


    /**
     * Get the number of hosts that this ftp settings applies to
     *
     * @return int number of possible hosts
     */
    public int getHostRangeCount() {


        // Check for anything with wild card
        long ipCount = 1;
        // HOST_DELIMITER is an escaped dot because String.split takes a regular expression, and a
        // bare "." would match every character.
        final String[] octets = getHostRange().split(HOST_DELIMITER);

        // Calculate based on the octet range / octet wildcards
        for (final String octet : octets) {

            if (octet.contains(RANGE_DELIMITER)) {

                final String[] octetRange = octet.split(RANGE_DELIMITER);

                final int start = Integer.parseInt(octetRange[0]);
                final int end = Integer.parseInt(octetRange[1]);
                // Ranges are inclusive at both ends, so "10-20" multiplies the count by 11. An
                // exact octet leaves the count unchanged.
                ipCount *= (end - start) + 1;

            } else if (ASTERISKS.equals(octet)) {
                // Each wildcard octet counts as 254 hosts, not 256, so "*.*.*.*" gives 254^4 =
                // 4,162,314,256 before the cap below.
                ipCount *= 254;
            }
        }

        // The product is kept in a long and clamped here, so any range above Integer.MAX_VALUE,
        // such as the all-wildcard default, reports 2,147,483,647.
        return (int) Math.min(ipCount, Integer.MAX_VALUE);
    }


    /**
     * Creates a copy of these settings.
     * @return FileTransferClientSettings clone
     */
    @Override
    public FileTransferClientSettings clone() throws CloneNotSupportedException {
        final FileTransferClientSettings settings = (FileTransferClientSettings) super.clone();

        settings.setHostRange(hostRange);
        settings.setUsername(username);
        // The password goes through getPassword and setPassword, so the clone stores a fresh
        // TEA.hideMe of the plain value rather than the field itself. The id and transferType come
        // from super.clone.
        settings.setPassword(getPassword());
        settings.setFtpPort(ftpPort);
        settings.setSshPort(sshPort);
        settings.setTimeout(timeout);
        settings.setRetryLimit(retryLimit);

        return settings;
    }

    @Override
    public boolean equals(final Object instance) {
        boolean equals = false;

        if (instance instanceof FileTransferClientSettings) {
            final FileTransferClientSettings settings = (FileTransferClientSettings) instance;
            // The id is not part of equality, and passwords are compared in their TEA.showMe form.
            equals = settings.transferType == transferType &&
                    settings.hostRange.equals(hostRange) &&
                    settings.username.equals(username) &&
                    settings.getPassword().equals(getPassword()) &&
                    settings.ftpPort == ftpPort &&
                    settings.sshPort == sshPort &&
                    settings.timeout == timeout &&
                    settings.retryLimit == retryLimit;
        }

        return equals;
    }

    @Override
    public int hashCode() {

        // The id and transferType are left out of the hash. Each term is scaled by a power of 31,
        // and int overflow simply wraps.
        return hostRange.hashCode() +
                31 * username.hashCode() +
                31 * 31 * password.hashCode() +
                31 * 31 * 31 * ftpPort +
                31 * 31 * 31 * 31 * sshPort +
                31 * 31 * 31 * 31 * 31 * timeout +
                31 * 31 * 31 * 31 * 31 * 31 * retryLimit;
    }

    @Override
    public String toString() {
        // This prints the stored password field, which is the TEA.hideMe form, not what
        // getPassword returns.
        return String.format(TO_STRING,
                id, username, password, hostRange, ftpPort, sshPort, transferType, timeout, retryLimit);
    }

}
