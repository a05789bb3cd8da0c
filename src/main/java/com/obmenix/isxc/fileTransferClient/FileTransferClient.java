package com.obmenix.isxc.fileTransferClient;

import java.io.InputStream;
import java.util.List;

/**
 * Interface describing the basic operations needed by all file transfer clients.
 * Implementing classes should provide safe and secure methods to transfer files from/to servers.
 */
public interface FileTransferClient {

    /**
     * Get the host to transfer files to/from.
     *
     * @return String file transfer client host.
     */
    String getHost();

    /**
     * Set the port the file transfer client will use for transfer.
     *
     * @param port Port to use.
     */
    void setPort(int port);

    /**
     * Get the port the file transfer client will use for transfer.
     *
     * @return int Port to use. -1 if never set.
     */
    int getPort();

    /**
     * Set the username the file transfer client will use to login.
     *
     * @param username Username used to login.
     */
    void setUsername(String username);

    /**
     * Get the username the file transfer client will use to login.
     *
     * @return String username Username used to login.
     */
    String getUsername();

    /**
     * Set the password the file transfer client will use to login.
     * This is a decoded value.  Security will happen in the underlying implementation.
     *
     * @param password Password used to login.
     */
    void setPassword(String password);

    /**
     * Get the password the file transfer client will use to login.
     * This is a decoded value.  Security will happen in the underlying implementation.
     *
     * @return String Password used to login.
     */
    String getPassword();

    /**
     * Set the timeout the file transfer client will use for transfer.
     *
     * @param timeout Timeout to use in milliseconds.
     */
    void setTimeout(int timeout);

    /**
     * Get the timeout the file transfer client will use for transfer.
     *
     * @return int Timeout to use in milliseconds.  -1 if never set.
     */
    int getTimeout();

    /**
     * Set the retry limit the file transfer client will use for retries.
     *
     * @param retryLimit Number of times to retry the transfer.
     */
    void setRetryLimit(int retryLimit);

    /**
     * Get the retry limit the file transfer client will use for retries.
     *
     * @return int Number of times to retry the transfer.  -1 if never set.
     */
    int getRetryLimit();

    /**
     * Retrieves a file from the FTPS server. This includes all the responsibilities of the client,
     * like handling timeouts and retrying failed transfers.  It also deals with utilizing the correct
     * transfer protocol.  Will allow either a FULL path or RELATIVE path to be used locally and
     * remotely.  If the path ends with a '/', the filename will be assumed to be the same as the
     * local filename.
     * <p/>
     * NOTE: THIS PATH IS NOT CHECKED FOR INTEGRITY!! So users need to provide good paths to work with.
     * <p/>
     * If the transfer fails the temporary file will not be deleted; it will be overwritten on the next
     * transfer attempt, and it needs to be deleted on success, which is easier to make happen when
     * not deleting a temporary file.
     *
     * @param localFile       The file/path to save the retrieved file as.
     * @param remoteFile      The file/path of the FTPS server.
     * @param sendNotOverride Whether or not the client should send the live server or override it.
     * @return FileTransferStatus in the form of SUCCESS_TRANSFER if successful or one of the specific failures.
     */
    FileTransferStatus getFile(String localFile, String remoteFile, boolean sendNotOverride);

    /**
     * Send a file to the FTPS server. This includes all the responsibilities of the client, like handling
     * timeouts and retrying failed transfers.  It also deals with utilizing the correct transfer protocol.
     * Will allow either a FULL path or RELATIVE path to be used locally and remotely.
     * If the path ends with a '/', the filename will be assumed to be the same as the local filename.
     * <p/>
     * NOTE: THIS PATH IS NOT CHECKED FOR INTEGRITY!! So users need to provide good paths to work with.
     * <p/>
     * If the transfer fails the temporary file will not be deleted; it will be overwritten on the next
     * transfer attempt, and it needs to be deleted on success, which is easier to make happen when not
     * deleting a temporary file.
     *
     * @param localFile       The file/path to send to the FTPS server.
     * @param remoteFile      The file/path to save to on FTPS server.
     * @param sendNotOverride Whether or not the client should send the go-live image or the images directory.
     * @return FileTransferStatus in the form of SUCCESS_TRANSFER if successful or one of the specific failures.  Transfer can also be canceled early.
     */
    FileTransferStatus putFile(String localFile, String remoteFile, boolean sendNotOverride);

    /**
     * Send a stream of data to the server to be saved as a file.  Users of this method must implement their
     * own verification.  If a transfer error occurs, it is likely that only a partial data stream will be
     * stored as a file.  Will allow either a FULL path or RELATIVE path to be used remotely.
     * If the path ends with a '/', the filename will be assumed to be the same as the local filename.
     * <p/>
     * NOTE: THIS PATH IS NOT CHECKED FOR INTEGRITY!! So users need to provide good paths to work with.
     * <p/>
     * If the transfer fails the temporary path and file will not be deleted; it will be overwritten on the
     * next transfer attempt, and it needs to be deleted on success.  Except in the case when a file is moved
     * to its final destination and the temp file cannot be removed, in which case a warning is logged and no
     * exception is thrown.
     * <p/>
     * When using this method, it has the added benefit of creating any needed remote directories.
     *
     * @param file            The data stream to send to the FTPS server
     * @param length          The length of the data stream.  This is used for allocation purposes on the remote server.
     * @param remoteFile      The file to save the stream to on the remote server. (folders will be created)
     * @param sendNotOverride Whether or not the client should send the go-live or override directory.
     * @return FileTransferStatus in the form of SUCCESS_TRANSFER if successful or one of the specific failures. Transfer can also be canceled early.
     */
    FileTransferStatus putStream(InputStream file, int length, String remoteFile, boolean sendNotOverride);

    /**
     * This is a quick way to check if the FTPS server contains a set of files. It takes in a list of files/paths to look for and verify against so it isn't  necessary to call for a list from the server and parse through it.
     * Will allow either a FULL path or RELATIVE path to be used locally and remotely.  If the path ends
     * with a '/', the filename will be assumed to be the same as the local filename.
     * <p/>
     * Paths CAN be verified for integrity:
     * . : Can be accepted only if parent exists.
     * .. : Accepted only refers to /mnt or go-live directory
     * ../go-live : Only accepted if go-live exists
     * ../mnt : only accepted if mnt directory exists.
     * RULES for mid-stream '/' in paths are assumed to be good.
     *
     * @param files A List of paths (including filenames) to verify on the FTPS server side.
     * @return FileTransferStatus in the form of SUCCESS_TRANSFER if all files were verified successfully or *_FAILURE_VERIFY.
     * @throws NullPointerException if files ends up being null.
     */
    FileTransferStatus containsFiles(List<String> files) throws NullPointerException;

}
