/*
 * Serializable holder of a group's name, its old name, its members and its roles, all read-only
 * here; only the numeric ID can be set.
 */
package com.obmenix.varlib.model.usergroup;

import com.obmenix.varlib.model.security.Role;

import java.io.Serializable;
import java.util.List;

/**
 * A group of users sharing roles.
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String name;
	protected String oldName;
	protected List<User> users;
	protected List<Role> roles;

	/**
	 * Boxed Integer, so it stays null until an ID is assigned.
	 */
	private Integer groupId;

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public String getOldName() {
		return oldName;
	}

	public List<User> getUsers() {
		return users;
	}

	public List<Role> getRoles() {
		return roles;
	}
}
