/*
 * Base for users held on an external authentication server. The constructor copies each User field
 * and the user id from a source user. The class adds an auth server id and host, which start at 0
 * and null. isRemote always returns true.
 */
package com.calvator.model.usergroup;

import com.obmenix.varlib.model.usergroup.User;

public abstract class RemoteUser extends User implements IRemoteUser {

	protected int authServerId;
	protected String authHost;

	public RemoteUser(User user){
		username = user.getUsername();
		oldUsername = user.getOldUsername();
		fullName = user.getFullName();
		password = user.getPassword();
		enabled = user.isEnabled();
		emailAddress = user.getEmailAddress();
		description = user.getDescription();
		expirationDate = user.getExpirationDate();
		// Groups and roles are assigned exactly as the source getters return them, with no copy
		// made here.
		groups = user.getGroups();
		roles = user.getRoles();
		phoneType = user.getPhoneType();
		phoneNumber = user.getPhoneNumber();
		phoneCountryCode = user.getPhoneCountryCode();
		allowDefaultCreds = user.getAllowDefaultCreds();
		setUserId(user.getUserId());
	}

	public int getAuthServerId(){
		return this.authServerId;
	}

	public void setAuthServerId(int authServerId){
		this.authServerId = authServerId;
	}

	public String getAuthHost(){
		return this.authHost;
	}

	public void setAuthHost(String host){
		this.authHost = host;
	}

	public boolean isRemote() {
		return true;
	}

}
