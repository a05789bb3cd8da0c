/*
 * Enumerates authentication server kinds, with int identifiers 0 to 2 and display labels. A static
 * map is built when the class loads and serves getById.
 */
package com.calvator.model.usergroup;

import com.obmenix.varlib.Displayable;

import java.util.HashMap;
import java.util.Map;

public enum ServerType implements Displayable {
	SERVER_NBC(0, "NBC"),
	SERVER_LDAP(1, "LDAP"),
	SERVER_RADIUS(2, "Radius")
	;

	private final int identifier;
	public final String label;

	private ServerType(Integer id, String label) {
		this.label = label;
		this.identifier = id;
	}
    private static final Map<Integer, ServerType> SERVER_TYPE_BY_IDENTIFIER = new HashMap<Integer, ServerType>();

    static {
        for (ServerType type : ServerType.values()) {
        	SERVER_TYPE_BY_IDENTIFIER.put(type.identifier, type);
        }
    }
    /**
     * Unknown ids give null. getById(1) returns SERVER_LDAP, the type that LdapAuthServerConfig
     * sets, while getById(3) returns null.
     */
    public static ServerType getById(Integer id) {
        return SERVER_TYPE_BY_IDENTIFIER.get(id);
    }

	public String getDisplayName() {
		return this.label;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
