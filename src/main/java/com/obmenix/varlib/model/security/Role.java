package com.obmenix.varlib.model.security;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A named set of permissions given to users and groups.
 */
public class Role implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;
	private final Set<Permission> _permissions;

	public Role(String name, Permission... permissions) {
		_name = name;
		_permissions = new HashSet<Permission>(Arrays.asList(permissions));
	}

	public String getName() {
		return _name;
	}

	public boolean hasPermission(Permission permission) {
		return _permissions.contains(permission);
	}
}
