/*
 * Serializable record of a server user: login and previous login, contact and phone details,
 * expiry, groups and roles. All are exposed through getters only; the ID is the one settable
 * field. Admin rights are not stored but worked out from the roles on each isAdmin call.
 */
package com.obmenix.varlib.model.usergroup;

import com.obmenix.varlib.model.security.Permission;
import com.obmenix.varlib.model.security.Role;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A user of the server.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String username;
	protected String oldUsername;
	protected String fullName;
	protected String password;
	protected boolean enabled;
	protected String emailAddress;
	protected String description;
	protected Date expirationDate;
	protected List<Group> groups;
	protected List<Role> roles;
	protected String phoneType;
	protected String phoneNumber;
	protected String phoneCountryCode;
	protected boolean allowDefaultCreds;

	/**
	 * Boxed Integer, null until an ID is assigned.
	 */
	private Integer userId;

	/**
	 * Every field starts at its default: references null and flags false, so a fresh user is
	 * disabled and has no roles.
	 */
	public User() {
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * @return if one of the user's roles gives it server administration
	 */
	public boolean isAdmin() {
		// A null role list counts as no roles, so the answer is false rather than an exception.
		if (roles != null) {
			for (Role role : roles) {
				// The first role granting server administration ends the loop; role order does not
				// change the result.
				if (role.hasPermission(Permission.PERM_NBC_SERVER_ADMIN)) {
					return true;
				}
			}
		}
		return false;
	}

	public String getUsername() {
		return username;
	}

	public String getOldUsername() {
		return oldUsername;
	}

	public String getFullName() {
		return fullName;
	}

	public String getPassword() {
		return password;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getDescription() {
		return description;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public List<Group> getGroups() {
		return groups;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public boolean getAllowDefaultCreds() {
		return allowDefaultCreds;
	}
}
