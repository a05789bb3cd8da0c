package com.calvator.model.usergroup;

import java.io.Serializable;

/**
 * Base of the configurations of the servers users can authenticate against.
 */
public abstract class AuthServerConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private int serverType;

	/**
	 * @return the identifier of the server type, see {@link ServerType}
	 */
	public int getServerType() {
		return serverType;
	}

	public void setServerType(int serverType) {
		this.serverType = serverType;
	}
}
