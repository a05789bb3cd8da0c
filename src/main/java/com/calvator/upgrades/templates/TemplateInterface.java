package com.calvator.upgrades.templates;

import com.calvator.upgrades.InstallInfo;

import java.util.Vector;

/**
 * Interface for creating Templates. A Template is composed of the number and
 * order of steps that need to be executed to perform a specific operation
 * on a specific device.
 */
public interface TemplateInterface
{
	/** Steps to perform firmware upgrades.
	 * 
	 * @param info		Shared InstallInfo
	 * @return Vector with steps to perform
	 */
	public Vector< Object > upgradeSteps( InstallInfo info );
	
		
	/** Steps to perform application installation.
	 * 
	 * @param info		Shared InstallInfo
	 * @return Vector with steps to perform
	 */
	public Vector< Object > installApplicationSteps( InstallInfo info );
	
		
	/** Steps to perform application uninstall.
	 * 
	 * @param info		Shared InstallInfo
	 * @return Vector with steps to perform
	 */
	public Vector< Object > unInstallApplicationSteps( InstallInfo info );

	/** Steps to perform file installation.
	 * 
	 * @param info		Shared InstallInfo
	 * @return Vector with steps to perform
	 */
	public Vector< Object > installFileSteps( InstallInfo info );
}
