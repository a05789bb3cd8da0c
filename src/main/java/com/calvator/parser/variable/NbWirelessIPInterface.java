package com.calvator.parser.variable;

import com.calvator.parser.datatype.PasswordType;

/**
 * IP Interface for an 802.11x card.
 */
public class NbWirelessIPInterface
	extends NbIPInterface
{

	public static final int MODE_AUTO = 0;
	public static final int MODE_ADHOC = 1;
	public static final int MODE_MANAGED = 2;

	public static final int BAND_AUTO = 0;
	public static final int BAND_11A = 1;
	public static final int BAND_11B = 2;
	public static final int BAND_11G = 3;
	public static final int BAND_11ATURBO = 4;

	private static final String	FIELD_BAND			= "band";
	private static final String	FIELD_CHANNEL		= "channel";
	private static final String	FIELD_ESSID			= "essid";
	private static final String	FIELD_LEAPUSER		= "leapuser";
	private static final String	FIELD_LEAPPASS		= "leappass";
	private static final String	FIELD_LEAPENABLE	= "leapenable";
	private static final String	FIELD_MODE			= "mode";
	private static final String	FIELD_WEPKEY		= "wepkey";
	private static final String	FIELD_WEPKEYASCII	= "wepkeyascii";
	private static final String	FIELD_WEPENABLE		= "wepenable";
	private static final String FIELD_AUTH_TYPE = "auth";

	/**
	 * Constructor.
	 */
	public NbWirelessIPInterface()
	{
	}
	
	/**
	 * @param ip
	 */
	public NbWirelessIPInterface(NbWirelessIPInterface ip)
	{
		super( ip );
	}


	/**
	 * Get the 802 band that is used by this interface.  One of the
	 * BAND_* values.
	 * @return The band
	 */
	public int getBand()
	{
		return getStruct().getInt( FIELD_BAND );
	}

	/**
	 * Set the band.  One of the BAND_* values
	 * @param band The new band.
	 */
	public void setBand(int band)
	{
		getStruct().setUInt32( FIELD_BAND, band );
	}

	/**
	 * Get the essid for this interface.
	 * @return the interfaces essid
	 */
	public String getESSID()
	{
		return getStruct().getStringValue( FIELD_ESSID );
	}

	/**
	 * Set the essid for this interface.
	 * @param id The new ESSID.
	 */
	public void setESSID(String id)
	{
		getStruct().setString( FIELD_ESSID, id );
	}

	/**
	 * Get the mode that this card operates in.  One of the MODE_*.
	 * @return The mode
	 */
	public int getMode()
	{
		return getStruct().getInt( FIELD_MODE );
	}

	/**
	 * Set the mode for this card.  One of the MODE_* values.
	 * @param mode
	 */
	public void setMode(int mode)
	{
		getStruct().setUInt32( FIELD_MODE, mode );
	}

	/**
	 * Get the authentication mode.
	 * @return The auth type.
	 */
	public int getAuthType()
	{
		return getStruct().getInt( FIELD_AUTH_TYPE );
	}

	/**
	 * Set the authentication mode.
	 * @param authType The auth type.
	 */
	public void setAuthType(int authType)
	{
		getStruct().setUInt32( FIELD_AUTH_TYPE, authType );
	}

	/**
	 * @return The channel this card is using.
	 */
	public int getChannel()
	{
		return getStruct().getInt( FIELD_CHANNEL );
	}

	/**
	 * Set the channel this card uses.
	 * @param channel
	 */
	public void setChannel(int channel)
	{
		getStruct().setUInt32( FIELD_CHANNEL, channel );
	}

	/**
	 * Get the encryption key
	 * @return The WEP key.
	 */
	public char[] getWepKey()
	{
		PasswordType pass = (PasswordType)getStruct().get( FIELD_WEPKEY );
		return pass != null ? pass.getValue() : null;
	}

	/**
	 * Set the encryption key; null removes it.
	 */
	public void setWepKey(char[] key)
	{
		if(key == null)
		{
			getStruct().remove( FIELD_WEPKEY );
		}
		else
		{
			getStruct().put( FIELD_WEPKEY, new PasswordType(key) );
		}
	}

	/**
	 * @return true if wep encryption is enabled.
	 */
	public boolean isWepEnabled()
	{
		return getStruct().getBoolean( FIELD_WEPENABLE );
	}

	/**
	 * Set the wep encryption flag.
	 * @param enable
	 */
	public void setWepEnabled(boolean enable)
	{
		getStruct().putBool( FIELD_WEPENABLE, enable );
	}

	/**
	 * Is the wep key ASCII?
	 * @return true if ascii
	 */
	public boolean isWepKeyAscii()
	{
		return getStruct().getBoolean( FIELD_WEPKEYASCII );
	}

	/**
	 * Set the ascii flag on the wep key.
	 * @param ascii
	 */
	public void setWepKeyAscii(boolean ascii)
	{
		getStruct().putBool( FIELD_WEPKEYASCII, ascii );
	}

	/**
	 * Is LEAP enabled in this card.
	 * @return true if LEAP is enabled.
	 */
	public boolean isLeapEnabled()
	{
		return getStruct().getBoolean( FIELD_LEAPENABLE );
	}

	/**
	 * Set the LEAP enabled flag.
	 * @param enable
	 */
	public void setLeapEnabled(boolean enable)
	{
		getStruct().putBool( FIELD_LEAPENABLE, enable );
	}

	/**
	 * Get the LEAP username.
	 */
	public String getLeapUser()
	{
		return getStruct().getStringValue( FIELD_LEAPUSER );
	}

	/**
	 * Set the LEAP username.
	 * @param user
	 */
	public void setLeapUser(String user)
	{
		getStruct().setString( FIELD_LEAPUSER, user );
	}

	/**
	 * @return The LEAP password
	 */
	public char[] getLeadPassword()
	{
		PasswordType pass = (PasswordType)getStruct().get( FIELD_LEAPPASS );
		return pass != null ? pass.getValue() : null;
	}

	/**
	 * Set the LEAP password; null removes it.
	 * @param pass
	 */
	public void setLeapPassword(char[] pass)
	{
		if(pass == null)
		{
			getStruct().remove( FIELD_LEAPPASS );
		}
		else
		{
			getStruct().put( FIELD_LEAPPASS, new PasswordType(pass) );
		}
	}
}
