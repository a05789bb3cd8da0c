package com.obmenix.isxc.fileTransferClient;

import java.util.List;

/**
 * Public Settings Service interface.
 * <p/>
 * Implemented to perform the various settings operations on a FileTransferClientSettings entity.
 */
public interface FileTransferClientSettingsService {

    /**
     * Create a FileTransferClientSettings.  Handle any insertions to other systems necessary to
     * create settings (CAREFUL ABOUT HANDLING REDUNDANT SETTINGS).
     *
     * @param settings FileTransferClientSettings settings
     * @return boolean true if created, false otherwise
     */
    boolean createSettings(FileTransferClientSettings settings);

    /**
     * Utilize createSettings(FileTransferClientSettings) in a batch fashion.  No optimizations
     * are assumed unless specific implementations have it set that way.
     *
     * @param settingsList FileTransferClientSettings List of settingsList.
     * @return boolean List of true if created, false otherwise
     */
    List<Boolean> createSettings(List<FileTransferClientSettings> settingsList);

    /**
     * Update an existing file transfer group of host settings in the system.
     *
     * @param settings FileTransferClientSettings record to save.
     * @return boolean true if settings get updated, false otherwise
     */
    boolean updateSettings(FileTransferClientSettings settings);

    /**
     * Remove a file transfer group of host settings entity from the system.
     * Implementation should handle a null host range by performing a cascading delete
     * of all associated table entities.
     *
     * @param settings FileTransferClientSettings record.
     * @return boolean true if settings get removed, false otherwise
     */
    boolean removeSettings(FileTransferClientSettings settings);

    /**
     * Get ALL file transfer group of host settings from the system.
     *
     * @return List of FileTransferClientSettings  Can return null.
     */
    List<FileTransferClientSettings> getAllSettings();

    /**
     * Gets the file transfer group of host settings associated with a host string ( e.g. 255.255.255.255 )
     *
     * @param host String host
     * @return List of FileTransferClientSettings  Can return null.
     */
    List<FileTransferClientSettings> getSettingsFor(String host);
}
