/*
 * Holds a fixed set of permissions built once in the constructor and answers membership checks
 * against it.
 */
package com.obmenix.varlib.model.security;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A set of permissions given to users and groups.
 */
public class Role implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Set<Permission> _permissions;

	public Role(Permission... permissions) {
		// Repeated permissions collapse into one entry; with no arguments the role has no
		// permissions.
		_permissions = new HashSet<Permission>(Arrays.asList(permissions));
	}

	public boolean hasPermission(Permission permission) {
		return _permissions.contains(permission);
	}
}
