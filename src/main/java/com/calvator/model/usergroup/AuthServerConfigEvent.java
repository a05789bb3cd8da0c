/*
 * Announces a create, update or delete of an authentication server configuration. The config and
 * its Type are fixed at construction. The user and group lists are optional extras set afterwards,
 * and they stay null until their setters are called.
 */
package com.calvator.model.usergroup;

import com.calvator.xfer.events.ServerEvent;

import java.util.List;

public class AuthServerConfigEvent extends ServerEvent {
	private static final long serialVersionUID = -6155758809542464896L;

	/**
	 * A change kind of its own, separate from ServerEvent's EventType.
	 */
	public static enum Type{
		CREATE,
		UPDATE,
		DELETE,
	}

	private final Type type;
	private final AuthServerConfig authServerConfig;
	private List<LdapAuthListData> users;
	private List<LdapAuthListData> groups;

	public AuthServerConfigEvent(
			AuthServerConfig authServerConfig,
			Type type){
		this.authServerConfig = authServerConfig;
		this.type = type;
	}

	public Type getType(){
		return this.type;
	}

	public AuthServerConfig getAuthServerConfig(){
		return this.authServerConfig;
	}

	public void setUsers(List<LdapAuthListData> users){
		this.users = users;
	}

	public List<LdapAuthListData> getUsers(){
		return this.users;
	}

	public void setGroups(List<LdapAuthListData> groups){
		this.groups = groups;
	}

	public List<LdapAuthListData> getGroups(){
		return this.groups;
	}
}
