package com.calvator.parser.variable;

import com.calvator.parser.datatype.PasswordType;

/**
 * The NbPeriodicReport Map Implementation of the Metric Variable.
 * <br>
 * The canonical varid used to identify an NbPeriodicReportFTP is
 * nbPeriodicReport<i>N</i> (namely nbPeriodicReport0,
 * nbPeriodicReport1, nbPeriodicReport2, etc.) where <i>N</i>
 * is the number of this NbPeriodicReportFTP within the collection of
 * NbPeriodicReportFTP objects.
 *
 */
public class NbPeriodicReportFTP extends NbPeriodicReport {

	/**
	 * The field name used to define the CalvaTor host name used in this
	 * Periodic Report entry.
	 */
	private static final String FIELD_HOSTNAME = "hostname_";

	/**
	 * The field name used to define the file name in which the
	 * periodic report will be sent.
	 */
	private static final String FIELD_FNAME = "fname_";

	/**
	 * The field name used to define the password in which the
	 * periodic report will send the report.
	 */
	private static final String FIELD_PASSWORD = "password_";

	/**
	 * The field name used to define the path in which the
	 * periodic report will send the report.
	 */
	private static final String FIELD_PATH = "path_";

	/**
	 * The field name used to define the user id in which the
	 * periodic report will send the report.
	 */
	private static final String FIELD_USERID = "userid_";


	/**
	 * Create the NbPeriodicReportFTP variable from a NbPeriodicReport object
	 * 
	 * @param report
	 */
	public NbPeriodicReportFTP(NbPeriodicReport report)
	{
		super(report);
	}
	
	
	/** Creates a default Periodic Report Entry Variable
	 */
	protected NbPeriodicReportFTP()
	{
	}
	
	/** Gets the Host Name for the Periodic Report. The method takes
	 * an integer index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this periodic report entry
	 * @return host name for this periodic report
	 */
	public String getHostName(int num)
	{
		return getStruct().getStringValue(FIELD_HOSTNAME + num);
	}
	
	/** Sets the Hostname of the CalvaTor appliance to send to
	 * from this NbPeriodicReport. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @param v the hostname to send to 
	 */
	public void setHostName(int num, String v)
	{
		getStruct().setString(FIELD_HOSTNAME + num, v);
	}
	
	/** Gets the path for this NbPeriodicReport consisting of the path
	 *  of the CalvaTor appliance to  send to
	 * from this NbPeriodicReport. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @return path for this NbPeriodicReport
	 */
	public String getPath(int num)
	{
		return getStruct().getStringValue(FIELD_PATH + num);
	}
	
	/** Sets the Path of the CalvaTor appliance to send to
	 * from this NbPeriodicReport. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @param v the path to send to 
	 */
	public void setPath(int num, String v)
	{
		getStruct().setString(FIELD_PATH + num, v);
	}
	
	/** Gets the FileName for the Periodic Report. The method takes
	 * an integer index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this periodic report entry
	 * @return file name for this periodic report
	 */
	public String getFileName(int num)
	{
		return getStruct().getStringValue(FIELD_FNAME + num);
	}
	
	/** Sets the File Name of the CalvaTor appliance to send to
	 * from this NbPeriodicReport. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @param v the file name to send to 
	 */
	public void setFileName(int num, String v)
	{
		getStruct().setString(FIELD_FNAME + num, v);
	}
	
	/** Gets the User ID for the Periodic Report. The method takes
	 * an integer index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this periodic report entry
	 * @return User ID for this periodic report
	 */
	public String getUserId(int num)
	{
		return getStruct().getStringValue(FIELD_USERID + num);
	}
	
	/** Sets the User Id of the CalvaTor appliance to send to
	 * from this NbPeriodicReport. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @param v the user id to send to 
	 */
	public void setUserId(int num, String v)
	{
		getStruct().setString(FIELD_USERID + num, v);
	}
	
	/** Gets the Password for the Periodic Report. The method takes
	 * an integer index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this periodic report entry
	 * @return password for this periodic report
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
	
	
	/** Sets the Password of the CalvaTor appliance to send to
	 * from this NbPeriodicReport. The method takes an integer
	 * index. The index of a Periodic Report map entry starts
	 * with 0 (zero).
	 *
	 * @param num the index of this Periodic Report map entry
	 * @param password the password to send to 
	 */
	public void setPassword(int num, char[] password)
	{
		getStruct().put(FIELD_PASSWORD + num,
			new PasswordType(password));
	}
	
	
}
