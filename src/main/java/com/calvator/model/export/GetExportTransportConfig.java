package com.calvator.model.export;

/**
 * GetExportTransportConfig
 *
 */
public interface GetExportTransportConfig {

	/**
	 * Return the name of the export transport bean for the current
	 * transport type.
	 * @return spring bean name for the export transport
	 */
	public String getExportTransportBeanName();
}
