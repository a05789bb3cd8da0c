package com.obmenix.isxc.fileTransferClient;

/**
 * File Transfer Protocol.
 * <p/>
 * Allow file transfers to/from a host via different protocols.
 */
public enum FileTransferProtocol {

    FTP_ONLY(0),
    SCP_ONLY(1),
    SCP_THEN_FTP(2);

    private final int value;

    /**
     * Constructor for FileTransferProtocol
     *
     * @param value int value
     */
    FileTransferProtocol(final int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static FileTransferProtocol valueOf(final int value) {
        switch (value) {
            case 0:
                return FTP_ONLY;
            case 1:
                return SCP_ONLY;
            case 2:
                return SCP_THEN_FTP;
            default:
                throw new IllegalArgumentException("Illegal value: " + value);
        }
    }
}
