package com.calvator.parser.variable;

import com.calvator.parser.datatype.PasswordType;

/**
 * The NbPeriodicReport Map Implementation of the Metric Variable.
 * <br>
 * The canonical varid used to identify an NbPeriodicReport is
 * nbPeriodicReport<i>N</i> (namely nbPeriodicReport0,
 * nbPeriodicReport1, nbPeriodicReport2, etc.) where <i>N</i>
 * is the number of this NbPeriodicReport within the collection of
 * NbPeriodicReport objects.
 *
 */
public class NbPeriodicReportHTTP extends NbPeriodicReport implements NbPeriodicReportNBC {

	/**
	 * The CalvaTor Class name of this Report
	 */
    public static final String NBCVARID = "nbPeriodicReportHTTPnbc";
	
	/**
	 * The field name used to define the URL name used in this
	 * Periodic Report entry.
	 */
	private static final String FIELD_URL = "url_";

	/**
	 * The field name used to define the password in which the
	 * periodic report will send the report.
	 */
	private static final String FIELD_PASSWORD = "password_";


	/**
	 * The field name used to define the user id in which the
	 * periodic report will send the report.
	 */
	private static final String FIELD_USERID = "userid_";

	/**
	 * The field name used to define the secure http option in which the
	 * periodic report will send the report.
	 */
	private static final String FIELD_SECOPT = "secopt";


	/**
	 * The serverHosts used for the PeriodicReport.
	 */
	private com.obmenix.isxc.util.Host[] serverHosts = null;

	/**
	 * Creates an NbPeriodicReportHTTP object based on another
	 * Metric Variable object.
	 *
	 * @param report the original Metric Variable object
	 */
	public NbPeriodicReportHTTP(NbPeriodicReport report)
	{
		super(report);
	}

	/**
	 * Creates an NbPeriodicReportHTTP object with the given varid.
	 *
	 * @param varid the varid of this report
	 */
	public NbPeriodicReportHTTP(String varid)
	{
		super(varid, "/nbPeriodicReport/nbPeriodicReportHTTP");
	}
	
	
	/** Creates a default Periodic Report Entry Variable
	 */
	protected NbPeriodicReportHTTP()
	{
	}
	


    /**
     * Gets the host specified by the first URL of this report
     *
     * @return host, or null if there is no URL or it cannot be parsed
     */
    public com.obmenix.isxc.util.Host getHost()
    {
        String url = this.getURL(0);
        if (url == null)
            return null;
        // parse out the host name and user id and password from the url
        com.obmenix.isxc.util.Host rc = null;
        try {
		  rc = com.obmenix.isxc.util.HostUtils.createFromURL(url);
        } catch (Exception e) {
        }
        return rc;
    }

	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbPeriodicReportNBC#getURL(int)
	 */
	public String getURL(int num)
	{
		return getStruct().getStringValue(FIELD_URL + num);
	}
	
	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbPeriodicReportNBC#setURL(int, java.lang.String)
	 */
	public void setURL(int num, String v)
	{
		getStruct().setString(FIELD_URL + num, v);
	}
	
	
	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbPeriodicReportNBC#getUserId(int)
	 */
	public String getUserId(int num)
	{
		return getStruct().getStringValue(FIELD_USERID + num);
	}
	
	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbPeriodicReportNBC#setUserId(int, java.lang.String)
	 */
	public void setUserId(int num, String v)
	{
		getStruct().setString(FIELD_USERID + num, v);
	}
	
	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbPeriodicReportNBC#getPassword(int)
	 */
	public char[] getPassword(int num)
	{
		PasswordType password = (PasswordType) getStruct().get(
			FIELD_PASSWORD + num);
		
		if (password == null)
		{
			return null;
		}
		else
		{
			return password.getValue();
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbPeriodicReportNBC#setPassword(int, char[])
	 */
	public void setPassword(int num, char[] password)
	{
		getStruct().put(FIELD_PASSWORD + num,
			new PasswordType(password));
	}
	

	/**
	 * Gets the SSL connection option. 
	 * 
	 * @return sslOpt (0=unencrypted, 1=encrypted, 2=verify and encrypt)
	 * 
	 */
	public int getSSLOption()
	{
		return getStruct().getInt(FIELD_SECOPT);
	}

	/**
	 * Sets the SSL connection option.
	 * 
	 * @param sslOpt: 0=unencrypted, 1=encrypted, 2=verify and encrypt
	 * 
	 */
	public void setSSLOption(int sslOpt)
	{
		getStruct().setUInt32(FIELD_SECOPT, sslOpt);
	}
	

	
	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbPeriodicReportNBC#getServerHosts()
	 */
	public com.obmenix.isxc.util.Host[] getServerHosts()
	{
		return this.serverHosts;
	}
	
	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbPeriodicReportNBC#addServerHost(com.obmenix.isxc.util.Host)
	 */
	public void addServerHost(com.obmenix.isxc.util.Host host)
	{
		synchronized(this)
		{
			int newLen;
			if (this.serverHosts == null)
				newLen = 1;
			else
				newLen = this.serverHosts.length + 1;
			
			com.obmenix.isxc.util.Host[] newHosts = new com.obmenix.isxc.util.Host[newLen];
			if (this.serverHosts != null)
				System.arraycopy(this.serverHosts, 0, newHosts, 0, newLen - 1);
			newHosts[newLen - 1] = host;
			this.serverHosts = newHosts;
		}
		
	}

}
