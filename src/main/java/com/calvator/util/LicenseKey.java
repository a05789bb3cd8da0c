package com.calvator.util;

import com.obmenix.isxc.util.TEA;

import java.util.Calendar;
import java.util.Date;

public class LicenseKey {

	private static final int NB_K[] = new int[] {
		0x00000000, 0x00000000, 0x00000000, 0x00000000,
	};

	private static final TEA NB_T = new TEA(NB_K);

	public static final int LICENSE_TYPE_UNIQUE = 0;	
	public static final int LICENSE_TYPE_EVAL   = 1;	
	public static final int LICENSE_TYPE_MULTI  = 2;	
	public static final int LICENSE_TYPE_BC     = 3;	
	
	public static final int LICENSE_FUNC_BITLEN = 8;
	public static final int LICENSE_FUNC_BITOFF = 0;
	public static final int LICENSE_TYPE_BITLEN = 4;
	public static final int LICENSE_TYPE_BITOFF = 8;

	public static final int LICENSE0_MAC_BITLEN = 24;
	public static final int LICENSE0_MAC_BITOFF = 12;

	public static final int LICENSE0_UPGRADEDATE_BITLEN = 8;	
	public static final int LICENSE0_UPGRADEDATE_BITOFF = 36; 
	
	public static final int LICENSE0_MUSTBE0_BITLEN = 16;
	public static final int LICENSE0_MUSTBE0_BITOFF = 48;
	
	public static final int LICENSE1_NUMDAYS_BITLEN = 12;
	public static final int LICENSE1_NUMDAYS_BITOFF = 12;

	public static final int LICENSE1_LICNUM_BITLEN = 12;
	public static final int LICENSE1_LICNUM_BITOFF = 24;
	public static final int LICENSE1_MUSTBE0_BITLEN = 16;
	public static final int LICENSE1_MUSTBE0_BITOFF = 48;
	public static final int LICENSE2_NUMLICS_BITLEN = 12;
	public static final int LICENSE2_NUMLICS_BITOFF = 12;

	public static final int LICENSE2_LICNUM_BITLEN = 12;
	public static final int LICENSE2_LICNUM_BITOFF = 24;

	public static final int LICENSE2_UPGRADEDATE_BITLEN = 8;
	public static final int LICENSE2_UPGRADEDATE_BITOFF = 36;

	public static final int LICENSE2_MUSTBE0_BITLEN = 16;
	public static final int LICENSE2_MUSTBE0_BITOFF = 48;

	public static final int LICENSE3_MAC_BITLEN = 24;
	public static final int LICENSE3_MAC_BITOFF = 12;

	public static final int LICENSE3_LICNUM_BITLEN = 16;
	public static final int LICENSE3_LICNUM_BITOFF = 36;
	public static final int LICENSE3_MUSTBE0_BITLEN = 12;
	public static final int LICENSE3_MUSTBE0_BITOFF = 52;
	

	private final int	functionality;
	private final int	type;
	private final int	license_number;
	private final int	expire_day;
	private final int	license_count;
	private final byte 	mac_bytes[] = new byte[3];
	private final String	license_key;
	private int		upgradeprotdate;

	private static final String HEX = "0123456789ABCDEF";

	/**
	*	Sets bits in the byte array bf, starting at the specified 
	*	offset and length bitlen, to reflect the value val
	**/
	private static void setBits(byte bf[], int val, int off, int bitlen) {
		int bitoff;
		int i,index;

		for (i = off;i < off + bitlen;i++) {
			index = 7 - (int)i / 8;
			if (index < 0) continue;
			bitoff = i % 8;
			if ((val & (int)1) != 0)
				bf[index] |= (1 << bitoff);
			else
				bf[index] &= ~(1 << bitoff);
			val = val >> 1;
		}
	}

	/**
	*	Gets bits in the byte array bf, starting at the specified
	*	offset and length bitlen from which to compute the value.
	*	This is the inverse of setBits().
	**/
	private static int getBits(byte bf[], int off, int bitlen) {
		int i;
		int index;
		int bitoff;
		int val;

		val = 0;
		for (i = (off + bitlen) - 1;i >= off;i--) {
			val = val << 1;
			index = 7 - (int)i / 8;
			bitoff = i % 8;
			if ((bf[index] & (1 << bitoff)) != 0)
				val |= 1;
		}
		return(val); 
	}
				
	/**
	* 	Constructs a LicenseKey object which decodes the 
	*	string representation of the key. After trimming, the string 
	* 	must be 13 characters, each one of 0-9 or A-V (either case).
	**/
	public
	LicenseKey(String keystr) throws LicenseKeyInvalidException
	{
		byte keybuf[] = new byte[8];
		byte keybuf2[];
		char c;
		int i;
		int kfunc;
		int ktype;
		int expiredays;
		int licensenum;
		int numlicenses;
		int mbz;

		expiredays = 0;
		numlicenses = 1;

		keystr = keystr.trim();

		if (keystr.length() != 13)
			throw new LicenseKeyInvalidException("bad license key");

		i = 0;

		/* each character carries 5 bits, first character is most significant */
		while (i < 13) {
			c = keystr.charAt(i);
			if (c >= '0' && c <= '9') {
				setBits(keybuf,(int)c - '0', 5 * (12 - i), 5);
			} else 
			if ((c >= 0x41) && (c <= 0x56)) {
				c -= (char)0x41;
				c += (char)0xA;
				setBits(keybuf,(int)c,5 * (12 - i), 5);
			} else 
			if ((c >= 0x61) && (c <= 0x76)) {
				c -= (char)0x61;
				c += (char)0xA;
				setBits(keybuf,(int)c,5 * (12 - i), 5);
			} else {
				throw new LicenseKeyInvalidException("bad license key");
			}
			i++;
		}

		keybuf2 = NB_T.decode(keybuf,keybuf.length);
		ktype = getBits(keybuf2,LICENSE_TYPE_BITOFF,LICENSE_TYPE_BITLEN);
		kfunc = getBits(keybuf2,LICENSE_FUNC_BITOFF,LICENSE_FUNC_BITLEN);

		mac_bytes[0]=mac_bytes[1]=mac_bytes[2] = 0;

		upgradeprotdate = 0;

		switch (ktype) {
			case LICENSE_TYPE_BC:
				mbz =  getBits(keybuf2, 
				LICENSE3_MUSTBE0_BITOFF,LICENSE3_MUSTBE0_BITLEN);
				if (mbz != 0)
					throw new LicenseKeyInvalidException("bad license key");
				mac_bytes[0] = (byte)getBits(keybuf2,
					LICENSE3_MAC_BITOFF, 8);
				mac_bytes[1] = (byte)getBits(keybuf2,
					LICENSE3_MAC_BITOFF + 8, 8);
				mac_bytes[2] = (byte)getBits(keybuf2,
					LICENSE3_MAC_BITOFF + 16, 8);
				licensenum = (int)0xf0000000|getBits(keybuf2,
					LICENSE3_MAC_BITOFF, LICENSE3_MAC_BITLEN);

				numlicenses = getBits(keybuf2,
					LICENSE3_LICNUM_BITOFF, LICENSE3_LICNUM_BITLEN);
				break;
			case LICENSE_TYPE_UNIQUE:
				mbz =  getBits(keybuf2, 
					LICENSE0_MUSTBE0_BITOFF,LICENSE0_MUSTBE0_BITLEN);
				if (mbz != 0)
					throw new LicenseKeyInvalidException("bad license key");
				mac_bytes[0] = (byte)getBits(keybuf2,
					LICENSE0_MAC_BITOFF, 8);
				mac_bytes[1] = (byte)getBits(keybuf2,
					LICENSE0_MAC_BITOFF + 8, 8);
				mac_bytes[2] = (byte)getBits(keybuf2,
					LICENSE0_MAC_BITOFF + 16, 8);
				licensenum = (int)0xf0000000|getBits(keybuf2,
					LICENSE0_MAC_BITOFF, LICENSE0_MAC_BITLEN);
				upgradeprotdate = (byte)getBits(keybuf2,
					LICENSE0_UPGRADEDATE_BITOFF,LICENSE0_UPGRADEDATE_BITLEN);
				break;
			case LICENSE_TYPE_MULTI:
				mbz = getBits(keybuf2,
					LICENSE2_MUSTBE0_BITOFF,LICENSE2_MUSTBE0_BITLEN);
				if (mbz != 0)
					throw new LicenseKeyInvalidException("bad license key");
				numlicenses = getBits(keybuf2,
					LICENSE2_NUMLICS_BITOFF,LICENSE2_NUMLICS_BITLEN);
				licensenum = (int)0xf2000000|numlicenses|getBits(keybuf2,
					LICENSE2_LICNUM_BITOFF,LICENSE2_LICNUM_BITLEN)<<12;
				upgradeprotdate = (byte)getBits(keybuf2,
					LICENSE2_UPGRADEDATE_BITOFF,LICENSE2_UPGRADEDATE_BITLEN);
				break;
			case LICENSE_TYPE_EVAL:
				mbz = getBits(keybuf2,
					LICENSE1_MUSTBE0_BITOFF,LICENSE1_MUSTBE0_BITLEN);
				if (mbz != 0)
					throw new LicenseKeyInvalidException("bad license key");
				expiredays = getBits(keybuf2,
					LICENSE1_NUMDAYS_BITOFF,LICENSE1_NUMDAYS_BITLEN);
				licensenum = (int)0xf1000000|expiredays|(getBits(keybuf2,
					LICENSE1_LICNUM_BITOFF,LICENSE1_LICNUM_BITLEN)<<12);
				break;
			default:
				throw new LicenseKeyInvalidException("bad license key");
		}

		this.functionality = kfunc;
		this.type = ktype;
		this.license_number = licensenum;
		this.expire_day = expiredays;
		this.license_count = numlicenses;
		this.license_key = keystr;
	}

	public int
	getFunctionality() 
	{
		return(this.functionality);
	}

	public int
	getType()
	{
		return(this.type);
	}

	public int
	getLicenseNumber()
	{
		return(this.license_number);
	}

	public int
	getExpirationTime()
	{
		return(this.expire_day);
	}

	/**
	*	Returns a Date object for the date that this license expires, 
	*	counted in days from January 1, 2000; the time of day is set 
	*	to noon. See the following example:
	*	<PRE>
	*	java.util.Date expdate = licensekey.getExpirationDate();
	*	java.text.DateFormat fmt = new 
	*		java.text.SimpleDateFormat("MM/dd/yy HH:mm");
	*	System.out.println("Expiration Date/Time: "+ fmt.format(expdate));
	*	</PRE>
	**/
	public java.util.Date
	getExpirationDate() 
	{
		java.util.Calendar cal = java.util.Calendar.getInstance();

		cal.set(2000,Calendar.JANUARY,1,12,0,0);
		cal.add(Calendar.DATE,expire_day);
		return(cal.getTime());
	}

	/**
	*	Returns the end of upgrade protection, counted in months from 
	*	January 2004, or null when the key carries none.
	**/
	public java.util.Date
	getUpgradeProtectEndDate()
	{
		Date enddate = null;

		if (this.upgradeprotdate <= 0) {
			return(enddate);
		}

		java.util.Calendar cal = java.util.Calendar.getInstance();

		cal.set(2004+(this.upgradeprotdate/12),
				this.upgradeprotdate%12,1,12,0,0);

		return(cal.getTime());

	}

	public int
	getLicenseCount()
	{
		return(this.license_count);
	}

	public byte[]
	getMACBytes()
	{
		byte b[] = new byte[3];
		b[0] = mac_bytes[0];
		b[1] = mac_bytes[1];
		b[2] = mac_bytes[2];
		return(b);
	}

	/**
	*	Can be used to return the correct mac address when this is 
	*	an ECS license. Returns an empty string when the key holds 
	*	no mac address.
	**/
	public String
	getMAC()
	{
		if (mac_bytes[0] == 0 &&
		    mac_bytes[1] == 0 &&
		    mac_bytes[2] == 0)
			return("");
		
		StringBuilder MAC	= new StringBuilder("0002D3");
		MAC.append(HEX.charAt((int) ((mac_bytes[0] >> 4) & 0xF)));
		MAC.append(HEX.charAt((int) (mac_bytes[0] & 0xF)));
		MAC.append(HEX.charAt((int) ((mac_bytes[1] >> 4) & 0xF)));
		MAC.append(HEX.charAt((int) (mac_bytes[1] & 0xF)));
		MAC.append(HEX.charAt((int) ((mac_bytes[2] >> 4) & 0xF)));
		MAC.append(HEX.charAt((int) (mac_bytes[2] & 0xF)));
		return MAC.toString();
	}

	/**
	*	Can be used to return the correct mac address when this is 
	*	an ECS license. This does not contain any leading values 
	*	common to the mac addresses in this company. Returns an 
	*	empty string when the key holds no mac address.
	**/
	public String
	getMacTrailer()
	{
		if (mac_bytes[0] == 0 &&
		    mac_bytes[1] == 0 &&
		    mac_bytes[2] == 0)
			return("");
		String s = hexVal(mac_bytes[0])+":"+
			hexVal(mac_bytes[1])+":"+
			hexVal(mac_bytes[2]);
		return(s.toUpperCase());
	}

	
	public String
	getReverseMacTrailer()
	{
		if (mac_bytes[0] == 0 &&
			mac_bytes[1] == 0 &&
			mac_bytes[2] == 0)
			return("");
		String s = hexVal(mac_bytes[2])+":"+
			hexVal(mac_bytes[1])+":"+
			hexVal(mac_bytes[0]);
		return(s.toUpperCase());

	}

	private String
	hexVal(byte b)
	{
		Integer i = (int)b;
		String s = Integer.toHexString(i);
		int len = s.length();

		if (len > 2) {
			return(s.substring(len-2));
		}

		if (len == 2) {
			return(s);
		}

		return("0"+s);
	}


	public String
	toString()
	{
		return(this.license_key);
	}

	public static void 
	main(String args[])
	{
		LicenseKey k;
		String 	types[] = {
			"UNIQUE",
			"EVAL",
			"MULTI",
			"BC-MULTI",
		};

		if (args.length < 1) {
			System.out.println("LicenseKey <keystring>");
			System.exit(1);
		}

		try {
			k = new LicenseKey(args[0]);
			System.out.println("  Function="+k.getFunctionality());
			System.out.println("  Type="+types[k.getType()]);
			System.out.println("  License Number="+
				Integer.toHexString(k.getLicenseNumber()));
			System.out.println("  Expiration Time="+k.getExpirationTime());
			System.out.println("  Expiration Date="+k.getExpirationDate());
			System.out.println("  License Count="+k.getLicenseCount());
			System.out.println("  MAC="+k.getMacTrailer());
			System.out.println("  License Key="+k); 
		} catch (LicenseKeyInvalidException lkix) {
			System.out.println("ERROR: "+lkix);
		}
	}
}
