/*
 * Captures SNMP communication settings from a CrawledObject into plain fields, so they can travel
 * without the scanner. The constructor first hands the shared values to DeviceCommSettings, then
 * copies port, timeout, retries, version, both communities, the v3 user and protocols, and the
 * interface and advanced scan flags. The two v3 passwords are copied only when copyPwds is true,
 * and their valid flags are set at the same time. Every accessor afterwards touches only this
 * object's fields.
 */
package com.calvator.device.model.devscan;

import com.obmenix.varlib.model.devices.Severity;

public class SNMPDeviceCommSettings extends DeviceCommSettings
{
	private int nbPort;
	private int nbTimeout;
	private int nbRetries;
	private int version;
	private boolean trapRegistrationActive;
	private String nbCommunity;
	private String nbWriteCommunity;

	// SNMP v3
	private String v3userid;
	/**
	 * True only when the auth password was copied or explicitly marked valid; this flag is kept
	 * apart from v3authpwd itself.
	 */
	private boolean v3authpwdValid;
	private String v3authpwd;
	private String v3authproto;
	private String v3encproto;
	private boolean v3encpwdValid;
	private String v3encpwd;

	private boolean crawlInterfaces;
	private boolean advCrawlers;

	public SNMPDeviceCommSettings(CrawledObject scanner, boolean copyPwds,
			String encGUID, Severity unplugSev, String unplugProf, boolean allowShortScanTime)
	{
		super(scanner, encGUID, unplugSev, unplugProf, allowShortScanTime);

		setPort(scanner.getPort());
		setTimeout(scanner.getTimeout());
		setRetries(scanner.getRetries());
		setVersion(scanner.getVersion());
		setTrapRegistrationActive(scanner.isTrapRegistrationActive());
		setCommunity(scanner.getCommunity());
		setWriteCommunity(scanner.getWriteCommunity());
		setV3User(scanner.getV3User());
		// Without copyPwds, both password fields stay null and both valid flags stay false, the
		// field defaults. passwordValid() therefore separates withheld passwords from copied ones,
		// including copied null ones.
		if (copyPwds)
		{
			// The flag becomes true even when the scanner's password is null.
			setPasswordValid(true);
			setV3Password(scanner.getV3Password());
		}
		setAuthenticationProtocol(scanner.getAuthenticationProtocol());
		setEncryptionProtocol(scanner.getEncryptionProtocol());
		if (copyPwds)
		{
			setEncryptionPasswordValid(true);
			setEncryptionPassword(scanner.getEncryptionPassword());
		}
		setScanInterfaces(scanner.scanInterfaces());
		setScanAdvanced(scanner.scanAdvanced());
	}
	
	public int getPort()
	{
		return nbPort;
	}

	public void setPort(int v)
	{
		nbPort = v;
	}

	public int getTimeout()
	{
		return nbTimeout;
	}

	public void setTimeout(int v)
	{
		nbTimeout = v;
	}

	public int getRetries()
	{
		return nbRetries;
	}

	public void setRetries(int v)
	{
		nbRetries = v;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int v)
	{
		version = v;
	}

	public boolean isTrapRegistrationActive()
	{
		return trapRegistrationActive;
	}

	public void setTrapRegistrationActive(boolean v)
	{
		trapRegistrationActive = v;
	}

	public String getCommunity()
	{
		return nbCommunity;
	}

	public void setCommunity(String v)
	{
		nbCommunity = v;
	}

	public String getWriteCommunity()
	{
		return nbWriteCommunity;
	}

	public void setWriteCommunity(String v)
	{
		nbWriteCommunity = v;
	}

	public String getV3User()
	{
		return v3userid;
	}

	public void setV3User(String v)
	{
		v3userid = v;
	}

	public boolean passwordValid()
	{
		return v3authpwdValid;
	}

	public void setPasswordValid(boolean v)
	{
		v3authpwdValid = v;
	}

	public String getV3Password()
	{
		return v3authpwd;
	}

	public void setV3Password(String v)
	{
		v3authpwd = v;
	}

	public void removeV3Password()
	{
		// Clears only the password; v3authpwdValid keeps its value, so passwordValid() may still
		// return true.
		v3authpwd = null;
	}

	public String getAuthenticationProtocol()
	{
		return v3authproto;
	}

	public void setAuthenticationProtocol(String v)
	{
		v3authproto = v;
	}

	public String getEncryptionProtocol()
	{
		return v3encproto;
	}

	public void setEncryptionProtocol(String v)
	{
		v3encproto = v;
	}

	public boolean encryptionPasswordValid()
	{
		return v3encpwdValid;
	}

	public void setEncryptionPasswordValid(boolean v)
	{
		v3encpwdValid = v;
	}

	public String getEncryptionPassword()
	{
		return v3encpwd;
	}

	public void setEncryptionPassword(String v)
	{
		v3encpwd = v;
	}

	public void removeEncryptionPassword()
	{
		// Like removeV3Password, this leaves encryptionPasswordValid() unchanged.
		v3encpwd = null;
	}

	public boolean scanInterfaces()
	{
		return crawlInterfaces;
	}

	public void setScanInterfaces(boolean v)
	{
		crawlInterfaces = v;
	}

	public boolean scanAdvanced()
	{
		return advCrawlers;
	}

	public void setScanAdvanced(boolean v)
	{
		advCrawlers = v;
	}
	
}
