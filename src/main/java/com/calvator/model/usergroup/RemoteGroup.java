/*
 * Base for groups held on an external server. The constructor copies name, old name, users, roles
 * and group id from an existing Group. An auth server id is added on top and starts at 0.
 */
package com.calvator.model.usergroup;

import com.obmenix.varlib.model.usergroup.Group;

public abstract class RemoteGroup extends Group {

	protected int authServerId;

	public RemoteGroup(Group group){
		name = group.getName();
		oldName = group.getOldName();
		users = group.getUsers();
		roles = group.getRoles();
		setGroupId(group.getGroupId());
	}

	public int getAuthServerId(){
		return this.authServerId;
	}

	public void setAuthServerId(int authServerId){
		this.authServerId = authServerId;
	}
}
