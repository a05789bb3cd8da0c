package com.calvator.upgrades.steps;

import com.calvator.upgrades.InstallInfo;

/**
 * Used to wait for a variable number of seconds during the upgrade process.
 */
public class WaitStep extends BaseStep
{
	/**
	 * Number of milliseconds to wait
	 */
	private final int waitTime;
	
	/**
	 * Constructor
	 * 
	 * @param ii		Installation Information
	 * @param numSeconds		Seconds to wait
	 * @param msg				Message
	 */
	public WaitStep( InstallInfo ii, int numSeconds, String msg )
	{
		super( ii );
		waitTime = numSeconds * 1000;
	}
	
	/** 
	 * Sleeps for the configured wait time
	 * 
	 * @return		true unless the wait was interrupted
	 */
	protected boolean execute()
	{
		info.getListener();
		try
		{
			Thread.sleep( waitTime );
		}
		catch( InterruptedException ie )
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * nothing to cleanup
	 */
	public void cleanup( boolean isSuccessful ) {}

}
