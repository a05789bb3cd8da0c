package com.calvator.upgrades;

/**
 * 
 *	Interface that callers should implement.  A class that 
 *	implements this interface can be notified of the status
 *	of an active upgrade.
 */
public interface UpgradeListener {

	public void upgradeProgressSoFar(InstallInfo info, int percentComplete);
	public void upgradeErrored(InstallInfo info, String errorText);
	public void upgradeErroredFinal(InstallInfo info, String errorText);
	public void upgradeStarted(InstallInfo info);
	public void upgradeComplete(InstallInfo info);
	public void upgradeAborted(InstallInfo info);
}
