/*
 * Wraps a struct-valued variable that holds capture store settings: the target drive, action flags
 * (swap, init, claim, status update), network file system mount parameters, and space and
 * allocation limits. Each accessor reads or writes one named field of the struct returned by
 * getStruct, so the field-name constants must match the keys the struct carries. The licence flag
 * is the one exception: it is read from a separate slot on the variable itself, not from the
 * struct.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;
import com.calvator.parser.datatype.StructType;

public class NbCaptureStoreConfig extends Variable<DataType>
{
    /**
     * Values meant for setNetFS; an empty string instead selects local storage through
     * setUseLocal.
     */
    public final static String CIFS_MOUNT = "cifs";
    public final static String NFS_MOUNT = "nfs";

    private final static String FIELD_DRIVE     = "drive";
    private final static String FIELD_DO_SWAP   = "do_swap";
    private final static String FIELD_DO_INIT   = "do_init";
    private final static String FIELD_DO_CLAIM  = "do_claim";
    private final static String FIELD_DO_STATUS_UPDATE = "do_status_update";

    private final static String FIELD_NET_FS     = "net_fs"; // enum (cifs or nfs)
    private final static String FIELD_USERID     = "userid";
    private final static String FIELD_PASSWORD   = "password";
    private final static String FIELD_DIRECTORY  = "subdir";
    private final static String FIELD_DOMAIN     = "domain";
    private final static String FIELD_MAX_SPACE  = "maxspace";
    private final static String FIELD_ALLOCATION_UNIT = "allocunit";
    private final static String FIELD_UID = "uid";

    /**
     * Looked up with get on the variable, not through getStruct like the FIELD_ names.
     */
    private final static String SLOT_IS_LICENSED = "nbIsLicensed";

    public NbCaptureStoreConfig()
    {
    }

    public NbCaptureStoreConfig(NbCaptureStoreConfig config)
    {
        // Only the id and class path come from the argument; the struct fields below are set to
        // defaults rather than copied from it.
        super(config.getId(),config.getClassPath());
        StructType struct = getStruct();
        struct.setString(FIELD_DRIVE,"");
        // Defaults: empty drive, swap on, and init, claim and status update off until their do
        // methods are called.
        struct.putBool(FIELD_DO_SWAP,true);
        struct.putBool(FIELD_DO_INIT,false);
        struct.putBool(FIELD_DO_CLAIM,false);
        struct.putBool(FIELD_DO_STATUS_UPDATE,false);
    }

    public String getDrive()
    {
        return getStruct().getStringValue(FIELD_DRIVE);
    }
    public void setDrive(String v)
    {
        getStruct().setString(FIELD_DRIVE,v);
    }

    /**
     * Only sets the flag true; no method in this class sets it back to false.
     */
    public void doInit()
    {
        getStruct().putBool(FIELD_DO_INIT,true);
    }
    public void doClaim()
    {
        getStruct().putBool(FIELD_DO_CLAIM,true);
    }
    public boolean isStatusUpdate()
    {
        return getStruct().getBoolean(FIELD_DO_STATUS_UPDATE);
    }
    public void doStatusUpdate()
    {
        getStruct().putBool(FIELD_DO_STATUS_UPDATE,true);
    }

    public String getNetFS()
    {
        return getStruct().getStringValue(FIELD_NET_FS);
    }
    public void setNetFS(String netFileSystem)
    {
        getStruct().setString(FIELD_NET_FS,netFileSystem);
    }
    /** An empty network file system means local storage. */
    public void setUseLocal()
    {
        setNetFS("");
    }

    public String getDomain()
    {
        return getStruct().getStringValue(FIELD_DOMAIN);
    }
    public void setDomain(String domain)
    {
        getStruct().setString(FIELD_DOMAIN,domain);
    }

    public String getUserId()
    {
        return getStruct().getStringValue(FIELD_USERID);
    }

    public void setUserId(String userId)
    {
        getStruct().setString(FIELD_USERID,userId);
    }

    /**
     * Returns the stored characters, or null when no password field is present in the struct.
     */
    public char[] getPassword(int num)
    {
        char[] pass = null;

        // The cast expects the PasswordType that setPassword stores under this key.
        PasswordType password = (PasswordType)getStruct().get(FIELD_PASSWORD);
        if (password!=null)
        {
            pass = password.getValue();
        }

        return pass;
    }

    public void setPassword(char[] password)
    {
        getStruct().put(FIELD_PASSWORD,new PasswordType(password));
    }

    public int getMaxSpace()
    {
        // The unsigned 32-bit value is narrowed to int, so anything above Integer.MAX_VALUE comes
        // back negative, e.g. 3000000000 becomes 3000000000 - 4294967296 = -1294967296.
        return (int)getStruct().getUInt32(FIELD_MAX_SPACE);
    }

    public void setMaxSpace(int maxSpace)
    {
        getStruct().setUInt32(FIELD_MAX_SPACE,maxSpace);
    }

    public String getDirectory()
    {
        return getStruct().getStringValue(FIELD_DIRECTORY);
    }

    public void setDirectory(String directory)
    {
        getStruct().setString(FIELD_DIRECTORY,directory);
    }

    public int getAllocationUnit()
    {
        return (int)getStruct().getUInt32(FIELD_ALLOCATION_UNIT);
    }

    public void setAllocationUnit(int allocationUnit)
    {
        getStruct().setUInt32(FIELD_ALLOCATION_UNIT,allocationUnit);
    }

    public int getUID()
    {
        return (int)getStruct().getUInt32(FIELD_UID);
    }

    public void setUID(int UID)
    {
        getStruct().setUInt32(FIELD_UID,UID);
    }

    /**
     * Returns the slot's value when it is present, and true when no BoolType is present, so an
     * absent slot counts as licensed.
     */
    public boolean isLicensed()
    {
        BoolType data = (BoolType)get(SLOT_IS_LICENSED);
        if (data!=null)
        {
            return data.getValue();
        }

        return true;
    }
}
