package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.OctetType;
import com.calvator.parser.datatype.StructType;

/**
 * Holds read-only status for a selected network interface.
 * Read-only status includes the current state of all settings plus
 * other information such as wireless link info.
 */
public class NbIPInterfaceStatus extends Variable<DataType> implements IPInterface
{
    // bits for multiband supported
    public static final int BAND_11A = 0x1;
    public static final int BAND_11B =0x2;
    public static final int BAND_11G =0x4;
    public static final int BAND_11ATURBO =0x8;

    /////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////

    // NbIPInterfaceStatus string slots//
    private final static String FIELD_ENABLE = "enable";
    private final static String FIELD_HOSTNAME = "hostname";
    private final static String FIELD_IP = "ip";
    private final static String FIELD_SUBNET = "subnet";
    private final static String FIELD_GATEWAY = "gateway";
    private final static String FIELD_USEDHCP = "usedhcp";
    private final static String FIELD_LEAPSUPPORT = "leapsupport";
    private final static String FIELD_MULTIBAND="multiband";
    private final static String FIELD_LINKUP = "linkisup";
    private final static String FIELD_ESSID = "essid";
    private final static String FIELD_AUTH_SUPPORT="authsupport";
    private final static String FIELD_MODE ="mode";
    private final static String FIELD_CHANNEL = "channel";
    private final static String FIELD_FREQUENCY = "frequency";
    private final static String FIELD_BITRATE = "bit_rate";
    private final static String FIELD_GIGABIT="gigabitsupport";
	private final static String FIELD_LINKQUALITY="link_quality";
	private final static String FIELD_LINKLEVEL="link_level";
	private final static String FIELD_LINKRATING="link_rating";
	private final static String FIELD_ACCESSPOINT="access_point";
	private final static String FIELD_QUALITY_IS_PERCENT="link_stats_percent";

    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////

    // must have a no-arg constructor -- used internally by parser
    protected NbIPInterfaceStatus() {
	}

    /**
     * @param settings The desired network settings
     * @param isLeapSupported True if LEAP authentication is supported by this NC
     * @param bandBitMask A bit mask identifying which wireless bands this NC can use
     * @param authTypeSupported True if this NC can use the specified authentication type.
     * @param isGigabit True if this NC supports gigabit ethernet
     */
	public NbIPInterfaceStatus(NbIPInterface settings,
			boolean isLeapSupported, int bandBitMask, boolean authTypeSupported, boolean isGigabit) {

		StructType struct = new StructType();
		struct.putBool(FIELD_ENABLE, settings.isEnabled());
		struct.setString(FIELD_HOSTNAME, settings.getHostName());
		struct.setString(FIELD_IP, settings.getIp());
		struct.setString(FIELD_SUBNET, settings.getSubnet());
		struct.setString(FIELD_GATEWAY, settings.getGateway());
		struct.putBool(FIELD_USEDHCP, settings.isDhcp());
		struct.putBool(FIELD_LEAPSUPPORT, isLeapSupported);
        struct.setUInt32(FIELD_MULTIBAND,bandBitMask);
        struct.putBool(FIELD_AUTH_SUPPORT,authTypeSupported);
        struct.putBool(FIELD_GIGABIT,isGigabit);
		setValue(struct);
	}

    /**
     * Check to see if this status is for the specified interface
     * @param ip The interface we want status on.
     * @return True if this class represents the status for the specified interface.
     * @note This comparison is only done using label names, NOT contents.
     */
    public boolean isStatus(NbIPInterface ip)
    {
        String id = getId();
        if (id.length() == ip.getId().length() + 7)  // interface id plus a 7-character suffix
        {
            return id.startsWith(ip.getId());
        }
        return false;
    }

    /**
     * @return True if this interface supports multiple wireless bands
     */
    public boolean isMultiBandSupported(){
        return (getStruct().getInt(FIELD_MULTIBAND)!=0);
    }

    /**
     * @return True if this meter supports 802.11a wireless
     */
    public boolean isBand11aSupported(){
        return isBandSupported(BAND_11A);
    }

    /**
     * @return True if this meter supports 802.11b wireless
     */
    public boolean isBand11bSupported(){
        return isBandSupported(BAND_11B);
    }

    /**
     * @return True if this meter supports 802.11g wireless
     */
    public boolean isBand11gSupported(){
        return isBandSupported(BAND_11G);
    }

    /**
     * @return True if this meter supports 802.11a_turbo wireless
     */
    public boolean isBand11aTurboSupported(){
        return isBandSupported(BAND_11ATURBO);
    }

    /**
     * Determine if a band is supported
     * @param band A band contstant
     * @return True if the band is supported
     */
    private boolean isBandSupported(int band){
        return (getStruct().getInt(FIELD_MULTIBAND)&band)==band;
    }

    /**
     * @return True if this NC supports gigabit ethernet
     */
    public boolean isGigibitSupported(){
        return getStruct().getBoolean(FIELD_GIGABIT);
    }

    /**
     * @return True if this interface is enabled
     */
    @Override
    public boolean isEnabled() {
	return getStruct().getBoolean(FIELD_ENABLE);
    }

    /**
     * @return The hostname to use for this interface
     */
    @Override
    public String getHostName() {
	return getStruct().getStringValue(FIELD_HOSTNAME);
    }

    /** @return The IP address to use for this interface, may be empty */
    @Override
    public String getIp() {
	return getStruct().getStringValue(FIELD_IP);
    }

    /** @return The subnet mask to use for this interface, may be empty */
    @Override
    public String getSubnet() {
	return getStruct().getStringValue(FIELD_SUBNET);
    }

    /** @return The default gateway to use for this interface, may be empty */
    @Override
    public String getGateway() {
	return getStruct().getStringValue(FIELD_GATEWAY);
    }

    /**
     * Returns whether or not DHCP should be used to determine the network settings
     * for this interface.
     */
    @Override
    public boolean isDhcp() {
	return getStruct().getBoolean(FIELD_USEDHCP);
    }

    /**
     * Returns whether the NC supports LEAP Authentication
     */
    public boolean isLeapSupported() {
	return getStruct().getBoolean(FIELD_LEAPSUPPORT);
    }

    /**
     * Returns whether or not a link-connection is active for this interface
     */
    public boolean isLinkUp() {
	return getStruct().getBoolean(FIELD_LINKUP);
    }
    
    
    /**
	 * Check if this interface supplies wireless link information
	 * 
	 * @return True if link info can be queried for this interface
	 */
	public boolean supportsWirelessLinkInfo() {
		return getStruct().get(FIELD_LINKQUALITY) != null;
	}
	/**
	 * Get the wireless link quality.  This method is only meaningful if
	 * supportsWirelessLinkInfo() returns true.
	 * 
	 * @return The current link quality
	 */
	public int getLinkQuality() {
		return getStruct().getInt(FIELD_LINKQUALITY);
	}
	
	/**
	 * Get the wireless link rating.  This method is only meaningful if
	 * supportsWirelessLinkInfo() returns true.
	 * 
	 * @return The current link rating
	 */
	public int getLinkRating() {
		return getStruct().getInt(FIELD_LINKRATING);
	}
	/**
	 * Get the wireless link speed.  This method is only meaningful if
	 * supportsWirelessLinkInfo() returns true.
	 * 
	 * @return The current link speed (bit rate)
	 */
    public int getLinkSpeed(){
        return getStruct().getInt(FIELD_BITRATE);
    }

    /**
     * @return The currently used frequency
     */
    public int getLinkFrequency(){
        return getStruct().getInt(FIELD_FREQUENCY);
    }


	/**
	 * @return The MAC address for the wireless access point for this interface
	 */
	public String getWAPMAC() {
		OctetType value = (OctetType) getStruct().get(FIELD_ACCESSPOINT);
		if (value != null)
			return value.getStringValue();

		return null;
	}

	/**
	 * @return True if auth type is supported
	 */
	public boolean supportsAuthType() {
		return getStruct().getBoolean(FIELD_AUTH_SUPPORT);
	}
	
	/**
	 * Determine if the link quality is a percent
	 * @return True if quality is percent based otherwise false
	 */
	public boolean isQualityPercent(){
        return getStruct().getBoolean(FIELD_QUALITY_IS_PERCENT);
    }

};
