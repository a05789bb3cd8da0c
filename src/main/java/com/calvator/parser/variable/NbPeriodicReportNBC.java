package com.calvator.parser.variable;

/**
 * Interface used to access the CalvaTor PeriodicReport classes
 * Currently, only the NbPeriodicReportHTTP and NbPeriodicReportPostOnly classes
 * have this capability
 *
 */
public interface NbPeriodicReportNBC
{
	
	/* ------------------------------------------------------------------------
	 * Methods from the connectionDataType 
	 * ---------------------------------------------------------------------- */
	
	/** Gets the URL for the Periodic Report. The method takes
	 * an integer index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this periodic report entry
	 * @return URL for this periodic report
	 */
	public String getURL(int num);
	
	/** Sets the URL of the CalvaTor appliance to send to
	 * from this NbPeriodicReportHTTP. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @param v the URL to send to 
	 */
	public void setURL(int num, String v);
	
	/** Gets the User ID for the Periodic Report. The method takes
	 * an integer index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this periodic report entry
	 * @return User ID for this periodic report
	 */
	public String getUserId(int num);
	
	/** Sets the User Id of the CalvaTor appliance to send to
	 * from this NbPeriodicReportHTTP. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @param v the user id to send to 
	 */
	public void setUserId(int num, String v);
	
	/** Gets the Password for the Periodic Report. The method takes
	 * an integer index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this periodic report entry
	 * @return password for this periodic report
	 */
	public char[] getPassword(int num);
	
	
	/** Sets the Password of the CalvaTor appliance to send to
	 * from this NbPeriodicReportHTTP. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @param password the password to send to 
	 */
	public void setPassword(int num, char[] password);

		
	/**
	 * Gets the SSL connection option.
	 * @return sslOpt the SSL connection option
	 */
	public int getSSLOption();

	
	/**
	 * Sets the SSL connection option.
	 * @param sslOpt the SSL connection option
	 */
	public void setSSLOption(int sslOpt);
	
	/**
	 * Get the server Hosts that we can validate HTTPS Servers against.
	 * @return
	 */
	public com.obmenix.isxc.util.Host[] getServerHosts();
	
	/**
	 * Adds a server host that we can validate against.
	 * @param host
	 */
	public void addServerHost(com.obmenix.isxc.util.Host host);
	
	/**
	 * Gets the ID of this PeriodicReport
	 * @return
	 */
	public abstract String getId();
	
	/**
	 * Sets the ID of this PeriodicReport
	 * @param id
	 */
	public abstract void setId(String id);
	
	
	/* ------------------------------------------------------------------------
	 * Methods from the NbPeriodicReport.
	 * ---------------------------------------------------------------------- */
	
    /** Specifies the user-defined label of this
     * object. If this label is empty, the label
     * is explicitly set to an empty string.
     *
     * @param label user-defined label object
     */
    public void setLabel(String label);

    /** Returns the user-defined label of this object.
     *
     * @return user-defined label of this object
     */
    public String getLabel();

    /**
     * The 16-character cron scheduling string.
     */
    public void setSchedule(String schedule);

    /**
     * Enables or disables the PeriodicReport.
     */
    public void setEnabled(boolean flag);
    /**
     * Returns whether or not this PeriodicReport is enabled.
     */
    public boolean isEnabled();

    /**
     * Sets the length of time between iterations in seconds.
     * @param seconds interval in seconds
     */
    public void setInterval(int seconds);
    
    /**
     * Gets the length of time between iterations in seconds.
     */
    public int getInterval();
    
    /**
     * Sets whether or not to include graphs in the report
     */
    public void setIncludeGraphs(boolean include);
    
    /**
     * Sets whether or not to include pictures
     */
    public void setIncludePictures(boolean include);
    
    /**
     * Sets whether or not the REPORT should be Persistent
     */
    public void setPersistent(boolean p);
    
}
