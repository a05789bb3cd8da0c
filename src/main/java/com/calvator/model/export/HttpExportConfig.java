package com.calvator.model.export;

import com.calvator.model.remoteresource.HttpRemoteResourceConfig;

/**
 * 	Config object for HTTP exports.
 *
 */
public class HttpExportConfig extends ExportConfig {
	
	public static final String CLASS_PATH = "/nbExportConfig/nbHttpExportConfig"; //$NON-NLS-1$

	/**
	 * Default constructor.
	 */
	public HttpExportConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	/**
	 * Returns the authentication status.
	 * @return boolean value true if authentication is enabled for this protocol.
	 */
	public boolean isAuthenticated() {
		return ((HttpRemoteResourceConfig) remoteResource).isAuthenticated();
	}
	
	/**
	 * Sets the authentication status.
	 * @param isauth true if authentication is enabled for this protocol.
	 */
	public void setAuthenticated(boolean isauth)  {
		((HttpRemoteResourceConfig) remoteResource).setAuthenticated(isauth);
	}
	
	public void setSslType(HttpRemoteResourceConfig.SslType ssl) {
		((HttpRemoteResourceConfig) remoteResource).setSslType(ssl);
	}

	public HttpRemoteResourceConfig.SslType getSslType() {
		return ((HttpRemoteResourceConfig) remoteResource).getSslType();
	}

	@Override
	public String getExportTransportBeanName() {
		return "export.transport-http"; //$NON-NLS-1$
	}
}
