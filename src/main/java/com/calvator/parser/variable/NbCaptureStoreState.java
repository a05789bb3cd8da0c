/*
 * Presents the capture store's reported state as queries over named struct fields. The
 * drive_status string is compared with fixed words: isOk and isDriveNotFound test it, and any
 * other status makes both return false. The configured drive, mounted drive, configured net FS and
 * mounted net FS checks each treat both null and an empty string as "not set". Sizes, quota and
 * usage are returned as long, so an unsigned 32-bit value keeps its full range.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;

public class NbCaptureStoreState extends Variable<DataType>
{
    private final static String FIELD_CONFIGURED_DRIVE = "configured_drive";
    private final static String FIELD_DRIVE_SIZE = "drivesize";
    private final static String FIELD_DRIVE_STATUS = "drive_status";
    private final static String FIELD_MOUNTED_DRIVE = "mounted_drive";
    private final static String FIELD_AVAILABLE_DRIVES = "available_drives";
    private final static String FIELD_AVAILABLE_DRIVE_SIZES = "available_drive_sizes";
    private final static String FIELD_AVAILABLE_NET_FS = "available_net_fs";
    private final static String FIELD_MOUNTED_NET_FS = "mounted_net_fs";
    private final static String FIELD_CONFIGURED_NET_FS = "configured_net_fs";
    private final static String FIELD_CURRENT_QUOTA = "curquota";
    private final static String FIELD_CURRENT_USED = "curused";

    public boolean isOk()
    {
        // The constant is the receiver, so a missing (null) status gives false instead of
        // throwing; the match is case-sensitive.
        return "online".equals(getStruct().getStringValue(FIELD_DRIVE_STATUS));
    }

    public boolean isDriveNotFound()
    {
        String status = getStruct().getStringValue(FIELD_DRIVE_STATUS);
        // Both "timeout" and "offline" count as the drive not being found.
        return "timeout".equals(status) ||
               "offline".equals(status);
    }

    public long getSize()
    {
        // Returned as long, unlike the int-narrowing getters in NbCaptureStoreConfig, so values up
        // to 4294967295 stay positive.
        return getStruct().getUInt32(FIELD_DRIVE_SIZE);
    }

    public long getCurrentQuota()
    {
        return getStruct().getUInt32(FIELD_CURRENT_QUOTA);
    }

    public long getCurrentUsed()
    {
        return getStruct().getUInt32(FIELD_CURRENT_USED);
    }

    public int getAvailableDriveCount()
    {
        // The list field is dereferenced directly, with no null check of the kind
        // getAvailableNetFS makes.
        StringListType list = (StringListType)getStruct().get(FIELD_AVAILABLE_DRIVES);
        return list.size();
    }

    public String[] getAvailableDrives()
    {
        StringListType list = (StringListType)getStruct().get(FIELD_AVAILABLE_DRIVES);
        return list.toStringArray();
    }

    public String[] getAvailableDriveSizes()
    {
        StringListType list = (StringListType)getStruct().get(FIELD_AVAILABLE_DRIVE_SIZES);
        return list.toStringArray();
    }

    public boolean isConfiguredDrive()
    {
        String drive = getStruct().getStringValue(FIELD_CONFIGURED_DRIVE);
        return drive!=null && drive.length()>0;
    }

    /**
     * Returns null when the field is absent, so callers can check supportsNetFS before indexing
     * the array.
     */
    public String[] getAvailableNetFS()
    {
        String[] netFS = null;
        StringListType list = (StringListType)getStruct().get(FIELD_AVAILABLE_NET_FS);
        if (list!=null)
        {
            netFS = list.toStringArray();
        }
        return netFS;
    }

    public boolean supportsNetFS()
    {
        String[] netFS = getAvailableNetFS();
        // False both when the field is missing and when the list is empty.
        return netFS!=null && netFS.length>0;
    }

    public String getMountedNetFS()
    {
        return getStruct().getStringValue(FIELD_MOUNTED_NET_FS);
    }

    public boolean isMountedNetFS()
    {
        String mountedFS = getMountedNetFS();
        return mountedFS!=null && mountedFS.length()>0;
    }

    public String getConfiguredNetFS()
    {
        return getStruct().getStringValue(FIELD_CONFIGURED_NET_FS);
    }

    public boolean isConfiguredNetFS()
    {
        String configuredFS = getConfiguredNetFS();
        return configuredFS!=null && configuredFS.length()>0;
    }

    public boolean isDriveMounted()
    {
        String mounted = getStruct().getStringValue(FIELD_MOUNTED_DRIVE);
        return mounted!=null && mounted.length()>0;
    }
}
