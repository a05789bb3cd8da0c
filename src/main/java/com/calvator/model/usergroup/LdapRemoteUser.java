/*
 * Extends a remote user built from a User with an LDAP distinguished name; clone copies it and the
 * auth fields.
 */
package com.calvator.model.usergroup;

import com.obmenix.varlib.model.usergroup.User;

import javax.naming.ldap.LdapName;

public class LdapRemoteUser extends RemoteUser implements ILdapRemoteUser {

	protected LdapName dn;

	public LdapRemoteUser(User user){
		super(user);
	}

	public LdapRemoteUser clone(){
		LdapRemoteUser clone = new LdapRemoteUser(this);
		// The clone shares this same LdapName object.
		clone.dn = dn;
		clone.authServerId = authServerId;
		clone.authHost = authHost;
		return clone;
	}

	public LdapName getDn() {
		return dn;
	}

	public void setDn(LdapName dn) {
		this.dn = dn;
	}

}
