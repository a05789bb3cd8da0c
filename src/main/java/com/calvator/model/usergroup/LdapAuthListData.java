/*
 * Describes one user or group entry listed from an authentication server, with a mutable id, name,
 * group flag, admin flag and distinguished name. When ids are present, equality and hashing use
 * the id plus the group flag. When both ids are null, they fall back to the name.
 */
package com.calvator.model.usergroup;

import javax.naming.ldap.LdapName;

public class LdapAuthListData {

	private Integer id;
	private String name;
	private boolean group;
	private boolean nbcAdmin;
	private LdapName dn;

	public LdapAuthListData(
			Integer userId,
			String name,
			boolean group,
			boolean isAdmin,
			LdapName dn
			){
		this.id = userId;
		this.name = name;
		this.group = group;
		this.nbcAdmin = isAdmin;
		this.dn = dn;
	}

	public LdapName getDn() {
		return dn;
	}

	public void setDn(LdapName dn) {
		this.dn = dn;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public boolean isNbcAdmin() {
		return nbcAdmin;
	}

	public void setNbcAdmin(boolean isAdmin) {
		this.nbcAdmin = isAdmin;
	}

	@Override
	public boolean equals(Object obj){
		if(obj instanceof LdapAuthListData){
			LdapAuthListData d = (LdapAuthListData)obj;

			//Case of non LDAP(id == null)
			if(this.id == null && d.getId() == null){
				// When both ids are null, entries match by name alone and the group flag is
				// ignored.
				return this.name.equals(d.getName());
			}

			// An entry with an id never equals one without an id, even when the names are the
			// same.
			if(this.id == null || d.getId() == null){
				return false;
			}

			// A user and a group sharing an id are different entries. For example, user 5 does not
			// equal group 5.
			if(this.id.intValue() == d.getId().intValue()
					&& this.isGroup() == d.isGroup()){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode(){
		//In case of non LDAP
		if(id == null){
			return name.hashCode();
		}

		// Adds 31 for groups, so user 5 hashes to 5 and group 5 hashes to 36, in line with equals.
		// The dn and admin flag play no part.
		return id.intValue() + (isGroup()?31:0);
	}
}
