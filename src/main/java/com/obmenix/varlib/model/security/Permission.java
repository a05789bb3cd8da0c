package com.obmenix.varlib.model.security;

/**
 * A right a user gets through its roles.
 */
public enum Permission {
	/** Administer the server. */
	PERM_NBC_SERVER_ADMIN,
	/** Use the server as a client. */
	PERM_NBC_USER
}
