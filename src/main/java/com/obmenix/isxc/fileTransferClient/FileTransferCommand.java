package com.obmenix.isxc.fileTransferClient;

public enum FileTransferCommand {

    /**
     * Get;
     * Bring over a remote path and save it at a local location.
     */
    GET,

    /**
     * Put;
     * Take a file/stream of data at a local path and move it to a remote location.
     */
    PUT
}
