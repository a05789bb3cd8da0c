/*
 * Mutable SMTP configuration: a sender address, two server slots, and a connection timeout. Each
 * slot has a host, port, user, password and SSL flag. Callers fill the object through setters and
 * read it back through getters. isOk is the only method with logic: it reports whether the sender
 * and the first slot's host and port are all set.
 */
package com.calvator.xfer.settings;

public class EmailSettings 
{
    //Default connection timeout value in milliseconds
    private static final int DEFAULT_TIMEOUT = 5000; 
    
	private String fromAddress;
	
	private String smtpServer1;
	/**
	 * Ports are kept as strings, so no numeric range is checked here.
	 */
	private String smtpPort1;
	private String smtpUser1;
	private String smtpPass1;
	private boolean isSSL1 = false;
	
	/**
	 * The second server slot is never required by isOk.
	 */
	private String smtpServer2;
	private String smtpPort2;
	private String smtpUser2;
	private String smtpPass2;
	private boolean isSSL2 = false;
        
    //The connection timeout value in milliseconds
    private int connectionTimeout = DEFAULT_TIMEOUT;

	public EmailSettings() 
	{
	}
	
	/**
	 * Returns true only when fromAddress, smtpServer1 and smtpPort1 are all non-null and
	 * non-empty. User, password, SSL and the second slot are ignored. For example, a set sender
	 * and server1 with an empty port1 gives false.
	 */
	public boolean isOk()
	{
		// A null or empty sender fails at once, before the first server is examined.
		if((this.fromAddress == null) || (this.fromAddress.length() == 0))
		{
			return false;
		}
		else
		{
			boolean svr1empty = (this.smtpServer1 == null) || (this.smtpServer1.length() <= 0);
			boolean port1empty = (this.smtpPort1 == null) || (this.smtpPort1.length() <= 0);
			return !(svr1empty || port1empty);
		}
	}
	
	public String getFromAddress() 
	{
		return this.fromAddress;
	}
	
	public String getSmtpServer1() 
	{
		return this.smtpServer1;
	}
	
	public String getSmtpPort1() 
	{
		return this.smtpPort1;
	}
	
	public String getSmtpUser1() 
	{
		return this.smtpUser1;
	}
	
	public String getSmtpPass1() 
	{
		return this.smtpPass1;
	}
	
	public boolean isSSL1()
	{
		return this.isSSL1;
	}

	public String getSmtpServer2() 
	{
		return this.smtpServer2;
	}
	
	public String getSmtpPort2() 
	{
		return this.smtpPort2;
	}
	
	public String getSmtpUser2() 
	{
		return this.smtpUser2;
	}
	
	public String getSmtpPass2() 
	{
		return this.smtpPass2;
	}
	
	public boolean isSSL2()
	{
		return this.isSSL2;
	}

	public void setFromAddress(String argFromAddress) 
	{
		this.fromAddress = argFromAddress;
	}
	
	public void setSmtpServer1(String argSmtpServer1) 
	{
		this.smtpServer1 = argSmtpServer1;
	}
	
	public void setSmtpPort1(String argSmtpPort1) 
	{
		this.smtpPort1 = argSmtpPort1;
	}
	
	public void setSmtpUser1(String argSmtpUser1) 
	{
		this.smtpUser1 = argSmtpUser1;
	}
	
	public void setSmtpPass1(String argSmtpPass1) 
	{
		this.smtpPass1 = argSmtpPass1;
	}
	
	public void setIsSSL1(boolean argIsSSL1)
	{
		this.isSSL1 = argIsSSL1;
	}
	
	public void setSmtpServer2(String argSmtpServer2) 
	{
		this.smtpServer2 = argSmtpServer2;
	}
	
	public void setSmtpPort2(String argSmtpPort2) 
	{
		this.smtpPort2 = argSmtpPort2;
	}
	
	public void setSmtpUser2(String argSmtpUser2) 
	{
		this.smtpUser2 = argSmtpUser2;
	}
	
	public void setSmtpPass2(String argSmtpPass2) 
	{
		this.smtpPass2 = argSmtpPass2;
	}
	
	public void setIsSSL2(boolean argIsSSL2)
	{
		this.isSSL2 = argIsSSL2;
	}

    /**
     * @return the connectionTimeout
     */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * @param timeout the connectionTimeout to set
     */
    public void setConnectionTimeout( int timeout ) {
        this.connectionTimeout = timeout;
    }
}
