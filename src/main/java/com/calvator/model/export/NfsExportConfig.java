package com.calvator.model.export;

/**
 *
 * NFS Export Config Class
 *
 */

public class NfsExportConfig extends ExportConfig {

	public static final String CLASS_PATH = "/nbExportConfig/nbNfsExportConfig"; //$NON-NLS-1$

	/**
	 * Default constructor.
	 */
	public NfsExportConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	/*
	 * (non-Javadoc)
	 * @see com.calvator.model.export.GetExportTransportConfig#getExportTransportBeanName()
	 */
	@Override
	public String getExportTransportBeanName() {
		return "export.transport-nfs"; //$NON-NLS-1$
	}
}
