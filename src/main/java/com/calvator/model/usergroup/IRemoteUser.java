/*
 * Contract for users held on an external authentication server, exposing the server id and host
 * with getters and setters.
 */
package com.calvator.model.usergroup;

public interface IRemoteUser {

	public int getAuthServerId();

	public void setAuthServerId(int authServerId);

	public String getAuthHost();

	public void setAuthHost(String authHost);

}
