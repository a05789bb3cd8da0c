/*
 * Remote group that adds an LDAP distinguished name on top of the fields copied from a Group. The
 * constructor leaves the name unset.
 */
package com.calvator.model.usergroup;

import com.obmenix.varlib.model.usergroup.Group;

import javax.naming.ldap.LdapName;

public class LdapRemoteGroup extends RemoteGroup {

	protected LdapName dn;

	public LdapRemoteGroup(Group group){
		super(group);
	}

	public LdapName getDn() {
		return dn;
	}

	public void setDn(LdapName dn) {
		this.dn = dn;
	}

}
