/*
 * Holds the settings for installing an upgrade on one host. The host, the listener and the logger
 * are fixed when the object is built. The credentials and the source and destination paths are
 * filled in later through setters. Each of those strings is null until its setter runs, except the
 * destination description, which starts empty.
 */
package com.calvator.upgrades;

import com.obmenix.isxc.util.Host;

import org.apache.log4j.Logger;

public class InstallInfo {
	private final Host target;
	private final UpgradeListener listener;
	private final Logger logger;
	private String user;
	private String password;
	private String sourceFile;
	private String sourceDirectory;
	private String destFile;
	private String destDirectory;
	private String destDescription;
	/**
	 * A second source and destination pair, stored apart from the first and null until set.
	 */
	private String sourceFile2;
	private String destFile2;

	public InstallInfo(Host bot, UpgradeListener owner, Logger log) {
		target = bot;
		listener = owner;
		logger = log;
		// Starting empty rather than null means getDestDescription returns a non-null value unless
		// setDestDescription is later given null.
		destDescription = ""; //$NON-NLS-1$
	}

	/**
	 * Returns the host passed to the constructor as bot.
	 */
	public Host getAddress() {
		return target;
	}

	public UpgradeListener getListener() {
		return listener;
	}

	public Logger getLogger() {
		return logger;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public String getSourceDirectory() {
		return sourceDirectory;
	}

	public String getDestFile() {
		return destFile;
	}

	public String getDestDirectory() {
		return destDirectory;
	}

	public String getDestDescription() {
		return destDescription;
	}

	public void setUser(String value) {
		user = value;
	}

	public void setPassword(String value) {
		password = value;
	}

	public void setSourceFile(String value) {
		sourceFile = value;
	}

	public void setSourceDirectory(String value) {
		sourceDirectory = value;
	}

	public void setDestFile(String value) {
		destFile = value;
	}

	public void setDestDirectory(String value) {
		destDirectory = value;
	}

	public void setDestDescription(final String desc) {
		this.destDescription = desc;
	}

	public String getDestFile2() {
		return destFile2;
	}

	public String getSourceFile2() {
		return sourceFile2;
	}

	public void setDestFile2(String value) {
		destFile2 = value;
	}

	public void setSourceFile2(String value) {
		sourceFile2 = value;
	}
	
}
