package com.calvator.upgrades.steps;

import com.calvator.upgrades.InstallInfo;
import com.calvator.upgrades.UpgradeListener;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * Base class for Upgrade Steps
 */
public abstract class BaseStep
{
	/**
	 * Used to communicate with the device via FTP
	 */
	public static final short FTP_TRANSPORT = 0;
	
	/**
	 * Used to communicate with the device via HTTP
	 */
	public static final short HTTP_TRANSPORT = 1;
	
	/**
	 * Do not communicate with the device in this step
	 */
	public static final short NO_TRANSPORT = 2;
	
	/**
	 * Transport in use for this step
	 */
	protected short transport;
	
	/**
	 * General installation information
	 */
	protected InstallInfo info;

	/**
	 * Name of step, used in logging
	 */
	protected String stepName;
	
	/**
	 * Error message to log if step fails
	 */
	protected String errorString;
	
	/**
	 * Constructor that defaults to using FTP
	 * 
	 * @param ii	Installation Information
	 */
	public BaseStep( InstallInfo ii )
	{
		this( ii, FTP_TRANSPORT );
	}
	
	/**
	 * Constructor that allows the Transport to be specified
	 * 
	 * @param ii			Installation Information
	 * @param protocol		FTP_TRANSPORT, HTTP_TRANSPORT, or NO_TRANSPORT
	 */
	public BaseStep( InstallInfo ii, short protocol )
	{
		info = ii;
		transport = protocol;
		stepName = getClass().getName();
		
		int index = stepName.lastIndexOf('.');
		if( index != -1 )
		{
			stepName = stepName.substring(index);
		}
	}
	
	/**
	 * Any precheck that needs to be made before running this step
	 * 
	 * @return		true if this step should run
	 */
	public boolean runPreCheck()
	{
		return true;
	}
	
	/**
	 * Wrapper that will ensure no exceptions escape
	 * 
	 * @return		true if the step was successful.
	 */
	public boolean executeStep()
	{
		try
		{
			return execute();
		}
		catch( Throwable t )
		{
			info.getLogger().warn( MessageFormat.format( "Upgrade step {0} failed: {1}", stepName, errorString ), t );
			return false;
		}
	}
	
	/**
	 * Executes the step
	 * 
	 * @return		true if the step was successful.
	 */
	protected abstract boolean execute();
	
	/**
	 * Cleans up any remaining logic, enclosures, etc. On error, it is up to the step to leave
	 * the known universe in a better place than where it found it, if it can. Note, any 
	 * enclosures used by the step must be stored and released during cleanup, otherwise
	 * they will eventually be abandoned and never freed.
	 * 
	 * @param isSuccessful		The return value of executeStep()
	 */
	public abstract void cleanup( boolean isSuccessful );
	
	/**
	 * @return Name of the step
	 */
	public String getName()
	{
		return stepName;
	}
	
	/**
	 * @return InstallInfo
	 */
	public InstallInfo getInfo()
	{
		return info;
	}
	
	/**
	 * @return The transport to use for this step
	 */
	public short getTransport()
	{
		return transport;
	}
	
	/**
	 * Normally returns the string representation of the IP Address
	 * specified by info
	 * <p>
	 * However, this routine does a transform on the IP address
	 * in the case that it has a port number attached to the address.
	 * This trims off the extra information which might confuse the
	 * recipient.
	 * 
	 * @return stripped IP address (i.e "hostname") from the IPAddress
	 */
	public String getStrippedIpAddress( )
	{
		String ip = info.getAddress().getIpAddress().toString( );
		int index = ip.indexOf( ':' );
		if ( index > 0 )
		{
			ip = ip.substring( 0, index );
		}
		return ip;
	}

	/**
	 * @return UpgradeListener
	 */
	public UpgradeListener getListener()
	{
		return info.getListener();
	}
	
	/**
	 * @return Logger
	 */
	public Logger getLog()
	{
		return info.getLogger();
	}
	
	/**
	 * Concats "message" on to the end of the error message string
	 * 
	 * @param message
	 */
	protected void setErrorMessage( String message )
	{
		if ( errorString == null )
		{
			errorString = message;
		}
		else
		{
			errorString = errorString + "\n" + message;
		}
	}
	
}
