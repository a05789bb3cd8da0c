package com.calvator.model.export;

import com.calvator.model.remoteresource.SmbRemoteResourceConfig;

/**
 *
 * SMB Export Config Class
 *
 */

public class SmbExportConfig extends ExportConfig {

	public static final String CLASS_PATH = "/nbExportConfig/nbSmbExportConfig"; //$NON-NLS-1$

	/**
	 * Default constructor.
	 */
	public SmbExportConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	/**
	 * @return The Domain associated with the configuration.
	 */
	public String getDomain() {
		return ((SmbRemoteResourceConfig) remoteResource).getDomain();
	}
	
	/**
	 * @param v sets the domain of the configuration.
	 */
	public void setDomain(String v) {
		((SmbRemoteResourceConfig) remoteResource).setDomain(v);
	}

	@Override
	public String getExportTransportBeanName() {
		return "export.transport-smb"; //$NON-NLS-1$
	}
}
