/*
 * Defines the dcal discovery entry: the constructor gives the base class its type name and sets
 * its class path, while the overrides supply request fields, the job bean name and a summary
 * string.
 */
package com.calvator.model.discovery;

public class DcalDiscoveryEntry extends DiscoveryEntry {

	public static final String CLASS_PATH = DiscoveryEntry.CLASS_PATH + "/nbDcalDiscoveryEntry";

	public DcalDiscoveryEntry() {
		super("dcal", "dcal");
		this.setClassPath(CLASS_PATH);
	}

	@Override
	public String[] getRequestFields() {
		return new String[] {
			"id",
			"ipRange",
			"enabled",
			"cron",
			"deviceGroupID",
			"entryOwnerID",
			"entryOwnerName"
		};
	}

	@Override
	public String getJobBeanName() {
		return "discovery.job.dcal";
	}

	@Override
	public String toString() {
		return "id = " + this.getId()
				+ "; ip = " + this.getIpRange()
				+ "; enabled = " + this.isEnabled()
				+ "; cron = " + this.getCron();
	}

}
