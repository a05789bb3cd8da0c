package com.obmenix.isxc.fileTransferClient;

/**
 * File Transfer Status.
 * <p/>
 * Used commonly to say a particular result for a file transfer.
 */
public enum FileTransferStatus {

    // mostly used in parent transfer methods.
    TRANSFER_FAILURE_UNKNOWN(1),
    VERIFY_FAILURE_UNKNOWN(2),

    // sent alerts on each flag/action.
    START_TRANSFER(3),
    START_VERIFY(4),

    // transfer statuses
    TRANSFER_FAILURE_CONNECT(5),
    TRANSFER_FAILURE_LOGIN(6),
    TRANSFER_FAILURE_TRANSFER(7),
    TRANSFER_FAILURE_TIMEOUT(8),
    TRANSFER_FAILURE_BADCERT(15),

    // verify statuses
    VERIFY_FAILURE_CONNECT(9),
    VERIFY_FAILURE_LOGIN(10),
    VERIFY_FAILURE_VERIFY(11),
    VERIFY_FAILURE_TIMEOUT(12),

    // And the success cases
    SUCCESS_TRANSFER(13),
    SUCCESS_VERIFY(14),

    // communication check statuses.
    COMM_CHECK_START(16),
    COMM_CHECK_SUCCESS(17),

    // These describe the issue that occurred during the check
    COMM_CHECK_FAILURE_UNKNOWN(18),
    COMM_CHECK_FAILURE_CONNECT(19),
    COMM_CHECK_FAILURE_LOGIN(20),
    COMM_CHECK_FAILURE_TIMEOUT(21),
    COMM_CHECK_FAILURE_BADCERT(22);

    private final int value;

    /**
     * Constructor for FileTransferStatus
     *
     * @param value int value
     */
    FileTransferStatus(final int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static FileTransferStatus valueOf(final int value)
            throws IllegalArgumentException {
        switch (value) {
            case 1:
                return TRANSFER_FAILURE_UNKNOWN;
            case 2:
                return VERIFY_FAILURE_UNKNOWN;
            case 3:
                return START_TRANSFER;
            case 4:
                return START_VERIFY;
            case 5:
                return TRANSFER_FAILURE_CONNECT;
            case 6:
                return TRANSFER_FAILURE_LOGIN;
            case 7:
                return TRANSFER_FAILURE_TRANSFER;
            case 8:
                return TRANSFER_FAILURE_TIMEOUT;
            case 9:
                return VERIFY_FAILURE_CONNECT;
            case 10:
                return VERIFY_FAILURE_LOGIN;
            case 11:
                return VERIFY_FAILURE_VERIFY;
            case 12:
                return VERIFY_FAILURE_TIMEOUT;
            case 13:
                return SUCCESS_TRANSFER;
            case 14:
                return SUCCESS_VERIFY;
            case 15:
                return TRANSFER_FAILURE_BADCERT;
            case 16:
                return COMM_CHECK_START;
            case 17:
                return COMM_CHECK_SUCCESS;
            case 18:
                return COMM_CHECK_FAILURE_UNKNOWN;
            case 19:
                return COMM_CHECK_FAILURE_CONNECT;
            case 20:
                return COMM_CHECK_FAILURE_LOGIN;
            case 21:
                return COMM_CHECK_FAILURE_TIMEOUT;
            case 22:
                return COMM_CHECK_FAILURE_BADCERT;
            default:
                throw new IllegalArgumentException("Unknown FileTransferStatus value: " + value);
        }
    }

    /**
     * Check if this status is any kind of failure.
     *
     * @return boolean true means this status is some kind of failure
     */
    public boolean isFailure() {
        switch (this) {
            case TRANSFER_FAILURE_CONNECT:
            case TRANSFER_FAILURE_LOGIN:
            case TRANSFER_FAILURE_TRANSFER:
            case TRANSFER_FAILURE_TIMEOUT:
            case TRANSFER_FAILURE_UNKNOWN:
            case TRANSFER_FAILURE_BADCERT:
            case VERIFY_FAILURE_CONNECT:
            case VERIFY_FAILURE_LOGIN:
            case VERIFY_FAILURE_VERIFY:
            case VERIFY_FAILURE_TIMEOUT:
            case VERIFY_FAILURE_UNKNOWN:
            case COMM_CHECK_FAILURE_UNKNOWN:
            case COMM_CHECK_FAILURE_CONNECT:
            case COMM_CHECK_FAILURE_LOGIN:
            case COMM_CHECK_FAILURE_TIMEOUT:
            case COMM_CHECK_FAILURE_BADCERT:
                return true;
            default:
                return false;
        }
    }
}
