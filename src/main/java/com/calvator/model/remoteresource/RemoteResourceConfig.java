/*
 * Base persistent config for a remote resource that stores server, port, user name, password and
 * purpose as named slots of the inherited labeled store. The constructor sets the shared class
 * path, a fixed id pattern and a zero UInt32 value. Subclasses call it first and then overwrite
 * the class path with their own. The password passes through TEA.hideMe on write and TEA.showMe on
 * read, so the slot holds the hideMe output and callers get the showMe output back.
 */
package com.calvator.model.remoteresource;

import com.obmenix.isxc.util.TEA;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.LabeledPersistentImpl;

public class RemoteResourceConfig extends LabeledPersistentImpl {

	public static final String CLASS_PATH = "/nbRemoteResourceConfig";

	public RemoteResourceConfig() {
		super();
		setClassPath(CLASS_PATH);
		setId("nbRemoteResource_*");
		setValue(VarUtils.makeUInt32(0L));
	}

	public static final String SLOT_SERVER = "server";
	public static final String SLOT_USERNAME = "username";
	public static final String SLOT_PASSWORD = "password";
	public static final String SLOT_PORT = "port";
	public static final String SLOT_USEDFOR = "used_for";

	public String getUsedFor() {
		return getString(SLOT_USEDFOR);
	}

	public String getServer() {
		return getString(SLOT_SERVER);
	}

	public String getUserName() {
		/*
		 * The "username" slot may also carry a domain name, stored as
		 * "username,domain". Strip the ",domain" part and return the
		 * pure username.
		 */
		String username = getString(SLOT_USERNAME);
		// Cuts at the first comma, so "user,dom" returns "user" and "a,b,c" returns "a"; the slot
		// itself keeps the full text.
		if (username != null && username.contains(",")) {
			username = username.substring(0, username.indexOf(","));
		}
		return username;
	}

	public String getPassword() {
		return TEA.showMe(getString(SLOT_PASSWORD));
	}

	/**
	 * @return the remote resource type.
	 */
	public String getType() {
		return "unknown";
	}

	public int getPort() {
		return getInt(SLOT_PORT);
	}

	public void setUsedFor(String usedfor) {
		putString(SLOT_USEDFOR, usedfor);
	}

	public void setServer(String server) {
		putString(SLOT_SERVER, server);
	}

	public void setUserName(String userName) {
		// Stored as given, so a value with ",domain" keeps its domain in the slot while
		// getUserName strips it on read.
		putString(SLOT_USERNAME, userName);
	}

	public void setPassword(String password) {
		putString(SLOT_PASSWORD, TEA.hideMe(password));
	}

	public void setPort(int port) {
		putInt32(SLOT_PORT, port);
	}

	/**
	 * The password is not part of this summary.
	 */
	public String toString() {
		StringBuilder data = new StringBuilder();
		data.append("id = ").append(getId());
		data.append("; server = ").append(getServer());
		data.append("; port = ").append(getPort());
		data.append("; username = ").append(getUserName());
		data.append("; usedfor = ").append(getUsedFor());

		return data.toString();

	}
}
