/*
 * Extends the remote user contract with an LDAP distinguished name that can be read and set.
 */
package com.calvator.model.usergroup;

import javax.naming.ldap.LdapName;

public interface ILdapRemoteUser extends IRemoteUser {

	public LdapName getDn();

	public void setDn(LdapName dn);

}
