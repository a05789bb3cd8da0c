/*
 * Mutable settings bean for a disk array daemon, covering email alerts, audio, port, SNMP, two
 * password keys with their flags, help and log paths, and remote access. Each field starts at the
 * default in its declaration. Every field has one getter and one setter that store or return it
 * without checks. A caller therefore changes only the values it needs and keeps the defaults for
 * the rest.
 */
package com.calvator.xfer.settings;

public class DiskArrayDaemonSettings
{
	private boolean	_sendEmail = false;
	/**
	 * The email server and recipient start empty, while the sender starts as root.
	 */
	private String	_emailServer = "";
	private String	_emailFrom = "root";
	private String	_emailTo = "";
	private boolean _audio = false;
	private boolean _call3ware = false;
	private short	_port = -1;
	private int		_fw = 25;
	private String	_help = "/usr/local/doc/3dm";
	private boolean _snmp = false;
	private boolean _password = true;
	/**
	 * The key and the read-only key start with the same default string, and their flags _password
	 * and _roPasswd both start true.
	 */
	private String	_key = "OmwmsK8lKk2";
	private boolean _roPasswd = true;
	private String	_roKey = "OmwmsK8lKk2";
	private String	_extLog = "/var/log/3dmExtLog";	
	private boolean _remoteAccess = false;
	
	/**
	 * Does nothing; all defaults come from the field initializers.
	 */
	public DiskArrayDaemonSettings()
	{}

	public boolean isCall3ware()
	{
		return _call3ware;
	}

	public String getEmailFrom()
	{
		return _emailFrom;
	}

	public String getEmailServer()
	{
		return _emailServer;
	}

	public String getEmailTo()
	{
		return _emailTo;
	}

	public String getExtLog()
	{
		return _extLog;
	}

	public int getFW()
	{
		return _fw;
	}

	public String getHelp()
	{
		return _help;
	}

	public String getKey()
	{
		return _key;
	}
	public boolean isPassword()
	{
		return _password;
	}
	public short getPort()
	{
		return _port;
	}
	
	public boolean isRemoteAccess() 
	{
		return _remoteAccess;
	}

	public String getRoKey()
	{
		return _roKey;
	}

	public boolean isRoPasswd()
	{
		return _roPasswd;		
	}

	public boolean isSendEmail()
	{
		return _sendEmail;
	}

	public boolean isSnmp()
	{
		return _snmp;		
	}

	/**
	 * Setters do no validation; for example setPort accepts any short, including -1 or other
	 * negatives.
	 */
	public void setAudio(boolean audio)
	{
		_audio = audio;
	}

	public void setCall3ware(boolean call3ware)
	{
		_call3ware = call3ware;
	}

	public void setEmailFrom(String value)
	{
		_emailFrom = value;
	}

	public void setEmailServer(String value)
	{
		_emailServer = value;
	}

	public void setEmailTo(String value)
	{
		_emailTo = value;
	}

	public void setExtLog(String value)
	{
		_extLog = value;
	}

	public void setFW(int fw)
	{
		_fw = fw;
	}

	public void setHelp(String value)
	{
		_help = value;
	}

	public void setKey(String value)
	{
		_key = value;
	}

	public void setPassword(boolean password)
	{
		_password = password;
	}

	public void setPort(short port)
	{
		_port = port;
	}
	
	public void setRemoteAccess(boolean remoteAccess)
	{
		_remoteAccess = remoteAccess;
	}
	
	public void setRoKey(String value)
	{
		_roKey = value;
	}
	
	public void setRoPasswd(boolean roPasswd)
	{
		_roPasswd = roPasswd;
	}
	
	public void setSendEmail(boolean sendEmail)
	{
		_sendEmail = sendEmail;
	}
	
	public void setSnmp(boolean snmp)
	{
		_snmp = snmp;
	}

	public boolean isAudio()
	{
		return _audio;
	}

}
