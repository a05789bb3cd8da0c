package com.calvator.model.serveradmin;

import com.obmenix.botzware.interfaces.nbVarBoolean;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

/**
 * Container for the private network settings of the server.
 */
public class PrivateNetworkSettings
extends PersistentImpl<nbVarValue>
{
    private static final String SECONDARY_INTERFACE = "eth1";
    public static final String MASTER_ID = "nbPrivateNetworkSettings_master";
    public static final String CLASS_PATH = "/nbPrivateNetworkSettings";
    public static final String SLOT_PRIVATENETWORKDEVICE = "privatenetworkdevice";
    public static final String SLOT_PRIVATENETWORKSTART = "privatenetworkstart";
    public static final String SLOT_PRIVATENETWORKEND = "privatenetworkend";
    public static final String SLOT_PRIVATENETWORKENABLED = "privatenetworkenabled";
    public static final String SLOT_PRIVATENETWORK_NTP_ENABLED = "privatenetworkntpenabled";
    public static final String SLOT_TIME_OFFSET_ENABLED = "privatenetworktimeoffsetenabled";
    public static final String SLOT_PRIVATEIPRANGESIZE = "privateiprangesize";
    public static final String SLOT_PRIVATENETWORKSUBNET = "privatenetworksubnet";
    public static final String SLOT_PRIVATENETWORKCHANGED = "privatenetworkchanged";


    /**
     * Creates a new PrivateNetworkSettings object.
     */
    public PrivateNetworkSettings()
    {
        setId(MASTER_ID);
        setClassPath(CLASS_PATH);

        // Initialize all slots with default values
        setPrivateNetworkEnabled(false);
        setPrivateNetworkDevice(SECONDARY_INTERFACE);
        setPrivateIPRangeSize(0);
        setPrivateNetworkStart("0.0.0.0");
        setPrivateNetworkEnd("0.0.0.0");
        setPrivateNetworkSubnet("0.0.0.0");
        setPrivateNetworkChanged(false);

        setValue(VarUtils.makeUInt32(0L));
    }


		/**
		 * Retrieves whether the changed flag is set.
		 */
		public boolean isPrivateNetworkChanged() {
			return getBool(SLOT_PRIVATENETWORKCHANGED);
		}
	
		/**
		 * Sets whether the changed flag is set, independently of the enabled flag.
		 */
		public void setPrivateNetworkChanged(boolean v) {
			putBool(SLOT_PRIVATENETWORKCHANGED, v);
		}
    /**
      * Retrieves the start address of the private network range.
      */
    public String getPrivateNetworkStart() {
      return  getString(SLOT_PRIVATENETWORKSTART);
    }
    public void setPrivateNetworkStart(String ip) {
      if (null != ip) {
        putString(SLOT_PRIVATENETWORKSTART, ip);
      }
    }

    /**
      * Retrieves the end address of the private network range.
      */
    public String getPrivateNetworkEnd() {
      return  getString(SLOT_PRIVATENETWORKEND);
    }
    public void setPrivateNetworkEnd(String ip) {
      if (null != ip) {
        putString(SLOT_PRIVATENETWORKEND, ip);
      }
    }

    public boolean isPrivateNetworkEnabled() {
      return  getBool(SLOT_PRIVATENETWORKENABLED);
    }
    public void setPrivateNetworkEnabled(boolean enabled) {
      putBool(SLOT_PRIVATENETWORKENABLED, enabled);
    }

    /**
     * Returns whether NTP is enabled on the private network; <code>true</code> if the slot is unset.
     */
    public boolean isPrivateNetworkNTPEnabled() {
        nbVarBoolean var = (nbVarBoolean) get(SLOT_PRIVATENETWORK_NTP_ENABLED);
        if (var != null && !var.isVarNull()) {
            return var.getValue();
        }
        return true;
    }
    public void setPrivateNetworkNTPEnabled(boolean enabled) {
        putBool(SLOT_PRIVATENETWORK_NTP_ENABLED, enabled);
    }

    public boolean isPrivateTimeOffsetEnabled() {
        return  getBool(SLOT_TIME_OFFSET_ENABLED);
    }
    public void setPrivateTimeOffsetEnabled(boolean enabled) {
        putBool(SLOT_TIME_OFFSET_ENABLED, enabled);
    }

    /**
     * Returns the NIC name for the private network.
     * @return the NIC name for the private network.
     */
    public String getPrivateNetworkDevice()  {
        return getString(SLOT_PRIVATENETWORKDEVICE);
    }

    /**
     * Sets the NIC used for the private network.
     * @param device Nic to be used.
     */
    public void setPrivateNetworkDevice(String device) {
        putString(SLOT_PRIVATENETWORKDEVICE, device);
    }

    /**
     * Returns the size of the private IP range
     * @return the size of the private IP range
     */
    public int getPrivateIPRangeSize()  {
        return getInt(SLOT_PRIVATEIPRANGESIZE);
    }

    /**
     * Set the size of the private IP range; values outside 1..65534 are ignored.
     * @param ipRangeSize
     */
    public void setPrivateIPRangeSize(int ipRangeSize) {
        if ((ipRangeSize > 0) && (ipRangeSize < 0xFFFF)) {
          putInt32(SLOT_PRIVATEIPRANGESIZE, ipRangeSize);
        }
    }

    /**
     * Retrieves the subnet for this network.
     */
    public String getPrivateNetworkSubnet() {
      return  getString(SLOT_PRIVATENETWORKSUBNET);
    }
    public void setPrivateNetworkSubnet(String subnet) {
        putString(SLOT_PRIVATENETWORKSUBNET, subnet);
    }

    /**
    * Compares the enabled flags, address range, subnet and range size of two PrivateNetworkSettings.
    */
    public boolean equalSettings(PrivateNetworkSettings other)
    {
        boolean result = false;

        if ((this.isPrivateNetworkEnabled() == other.isPrivateNetworkEnabled()) &&
          (this.isPrivateNetworkNTPEnabled() == other.isPrivateNetworkNTPEnabled()) &&
          (this.isPrivateTimeOffsetEnabled() == other.isPrivateTimeOffsetEnabled()) &&
          (this.getPrivateNetworkStart().equals(other.getPrivateNetworkStart())) &&
          (this.getPrivateNetworkEnd().equals(other.getPrivateNetworkEnd())) &&
          (this.getPrivateNetworkSubnet().equals(other.getPrivateNetworkSubnet())) &&
          (this.getPrivateIPRangeSize() == other.getPrivateIPRangeSize()))
        {
            result = true;
        }

        return result;
    }
}
