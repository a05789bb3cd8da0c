package com.calvator.upgrades.templates;

import com.calvator.upgrades.InstallInfo;
import com.calvator.upgrades.steps.SendRaptorBinary;
import com.calvator.upgrades.steps.WaitStep;

import java.util.Vector;

/**
 * Model 500 device
 *
 */
public class Template500 implements TemplateInterface
{
	/**
	 * Steps to perform firmware upgrades.
	 * 
	 * @param info		Shared InstallInfo
	 * @return Vector with steps to perform, null if no steps present
	 */
	public Vector< Object > upgradeSteps( InstallInfo info )
	{
		Vector<Object> retval = new Vector<Object>();
		retval.add( new SendRaptorBinary( info ) );
		retval.add( new WaitStep( info, 2, "" ) );
		retval.add( new WaitStep( info, 2, "" ) );
		retval.add( new WaitStep( info, 2, "" ) );
		retval.add( new WaitStep( info, 2, "" ) );
		retval.add( new WaitStep( info, 2, "" ));
		return retval;
	}
	
		
	/**
	 * Steps to perform application installation (null for most devices)
	 * 
	 * @param info		Shared InstallInfo
	 * @return Vector with steps to perform, null if no steps present
	 */
	public Vector< Object > installApplicationSteps( InstallInfo info )
	{
		return null;
	}
	
		
	/** Steps to perform application uninstall (null for most devices)
	 * 
	 * @param info		Shared InstallInfo
	 * @return Vector with steps to perform, null if no steps present
	 */
	public Vector< Object > unInstallApplicationSteps( InstallInfo info )
	{
		return null;
	}

	/** Steps to perform file installation (null for most devices)
	 * 
	 * @param info		Shared InstallInfo
	 * @return Vector with steps to perform, null if no steps present
	 */
	public Vector< Object > installFileSteps( InstallInfo info )
	{
		return null;
	}
}
