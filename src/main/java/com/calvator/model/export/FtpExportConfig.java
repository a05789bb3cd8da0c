package com.calvator.model.export;

import com.calvator.model.remoteresource.FtpRemoteResourceConfig;

public class FtpExportConfig extends ExportConfig {

	/******************************************************************
	 * Constants
	 ******************************************************************/
	
	public static final String CLASS_PATH = "/nbExportConfig/nbFtpExportConfig"; //$NON-NLS-1$

	/**
	 * Default constructor.
	 */
	public FtpExportConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	@Override
	public String getExportTransportBeanName() {
		return "export.transport-ftp"; //$NON-NLS-1$
	}

	/**
	 * @return The target associated with this export configuration.
	 */
	public String getTarget() {
		return ((FtpRemoteResourceConfig) remoteResource).getTarget();
	}
	
	/**
	 * @param target sets the target of the configuration.
	 */
	public void setTarget(String target) {
		((FtpRemoteResourceConfig) remoteResource).setTarget(target);
	}
	
	/**
	 * @return true if configuration is Passive mode. 
	 */
	public boolean isPassive() {
		return ((FtpRemoteResourceConfig) remoteResource).isPassive();
	}
}
