/*
 * Enumerates LDAP server kinds, each with an int identifier and a display label. A static map is
 * built once when the class loads, and getById uses it to turn a stored identifier back into a
 * constant.
 */
package com.calvator.model.usergroup;

import com.obmenix.varlib.Displayable;

import java.util.HashMap;
import java.util.Map;

public enum LdapType implements Displayable {
	OPEN_LDAP(0, "OpenLDAP"),
	ACTIVE_DIRECTORY(1, "Active Directory")
	;

	private final int identifier;
	public final String label;

	private LdapType(Integer id, String label) {
		this.label = label;
		this.identifier = id;
	}
    private static final Map<Integer, LdapType> LDAP_TYPE_BY_IDENTIFIER = new HashMap<Integer, LdapType>();

    static {
        for (LdapType type : LdapType.values()) {
        	LDAP_TYPE_BY_IDENTIFIER.put(type.identifier, type);
        }
    }
    /**
     * Returns null for an unknown or null id. For example, getById(1) gives ACTIVE_DIRECTORY and
     * getById(2) gives null.
     */
    public static LdapType getById(Integer id) {
        return LDAP_TYPE_BY_IDENTIFIER.get(id);
    }

	public String getDisplayName() {
		return this.label;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
