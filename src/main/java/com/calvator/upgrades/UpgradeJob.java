package com.calvator.upgrades;

import com.calvator.threadsched.ThreadJob;
import com.calvator.upgrades.steps.BaseStep;
import com.calvator.upgrades.steps.WaitStep;
import com.calvator.upgrades.templates.Template500;
import com.calvator.upgrades.templates.TemplateInterface;

import java.util.List;

/**
 *  Embedded class that can be used to send upgrade instructions
 *  to other threads.
 */
class UpgradeJob implements ThreadJob {
	TemplateInterface template;
	InstallInfo info;
	short mode;
	boolean success;

	/**
	 * Constructor
	 *  @param templateInterface object which has instructions to upgrade the bot
	 *  @param installInfo object which contains details of what needs copying
	 *  @param mode action mode (update firmware, add page, etc)
	 */
	UpgradeJob(TemplateInterface templateInterface, InstallInfo installInfo, short mode) {
		this.template = templateInterface;
		this.info = installInfo;
		this.mode = mode;
		this.success = false;
	}

	public void doJob() {
		try {
		List<Object> steps = null;
		// Any mode other than the three named ones installs files.
		switch (mode) {
		case UpgradeSystem.INSTALL_APP_MODE:
			steps = template.installApplicationSteps(info);
			break;
		case UpgradeSystem.UPGRADE_MODE:
			steps = template.upgradeSteps(info);
			break;
		case UpgradeSystem.UNINSTALL_APP_MODE:
			steps = template.unInstallApplicationSteps(info);
			break;
		default:
			steps = template.installFileSteps(info);
			break;
		}

		// Starts true so that an empty step list reports completion. Only a failed check, a failed
		// step or an exception clears it.
		this.success = true;
		int count = steps.size();
		// Each step weighs four units: one for its pre-check and three for its execution. With 5
		// steps, passing all pre-checks shows 5/20 = 25%, and the first executed step brings it to
		// 8/20 = 40%.
		int totalSteps = count*4;
		int stepsComplete = 0;
		UpgradeListener client = info.getListener();
		try {
		for (int i = 0; i < count; i++) {
			final BaseStep bc = (BaseStep) steps.get(i);
			// pre-checks are skipped when uninstalling
			if (mode == UpgradeSystem.UNINSTALL_APP_MODE || bc.runPreCheck()) {
				stepsComplete++;
				if (!(template instanceof Template500) && client != null) {
					int percent = (int)(((float)stepsComplete/(float)totalSteps)*100.0);
					client.upgradeProgressSoFar(info, percent);
				}
			}
			else {
				this.success = false;
				// The first failed pre-check stops checking, and no step is executed.
				break;
			}
		}
		if (this.success) 
			for (int i = 0; i < count; i++) {
				final BaseStep bc = (BaseStep) steps.get(i);
				
				/* Template500 reports wait steps with a special progress value instead of a percentage */
				if (template instanceof Template500 && bc instanceof WaitStep && client != null) {
					// Template500 gets no percentages, only -200 before each wait step.
					client.upgradeProgressSoFar(info, -200);
				}
				
				if (bc.executeStep()) {
					stepsComplete++;
					stepsComplete++;
					stepsComplete++;
					if (!(template instanceof Template500) && client != null) {
						int percent = (int)(((float)stepsComplete/(float)totalSteps)*100.0);
						client.upgradeProgressSoFar(info, percent);
					}
				}
				else {
					this.success = false;
					break;
				}
			}
		} catch (RuntimeException e) {
			// Cleared before the finally block so cleanup sees a failure. The rethrow is caught
			// below and reported through upgradeErroredFinal instead of the complete or aborted
			// callbacks.
			this.success = false;
			throw e;
		} finally {
		// Every step is cleaned up with the final outcome, including steps that never ran.
		for (int i = 0; i < count; i++) {
			final BaseStep bc = (BaseStep) steps.get(i);
			bc.cleanup(this.success);
		}
		}

		if (this.success) {
			if (client != null)
				client.upgradeComplete(info);
		}
		else {
			if (client != null) {
				String message = "Unable to upgrade "+info.getAddress().getHostString();
				client.upgradeErrored(info, message);
				client.upgradeAborted(info);
			}
		}
		} catch(Throwable e) {
			info.getListener().upgradeErroredFinal(info,"Got Unexpected Exception " + e.getClass().getName());
		}
	}

	public String getKey() {
		// The key depends only on the host, so two jobs for the same host share a key.
		return "Upgrade " + info.getAddress().getHostString();
	}

	/**
	 * Return the status of the upgrade
	 *  @return true if successful
	 */
	public boolean isSuccess() {
		return success;
	}
}
