/*
 * Remote resource config for e-mail delivery that keeps the recipient addresses, subject and
 * message text as named slots in the inherited persistent store, read and written through typed
 * getters and setters. The constructor runs the base constructor first and then replaces its class
 * path with the e-mail one.
 */
package com.calvator.model.remoteresource;

import com.obmenix.botzware.interfaces.nbVarStringList;

public class EmailRemoteResourceConfig extends RemoteResourceConfig {

	public static final String CLASS_PATH =
		"/nbRemoteResourceConfig/nbEmailRemoteResourceConfig";

	public static final String EMAIL_ADDRESSES = "email_addresses";
	public static final String SUBJECT = "subject";
	public static final String MESSAGE = "message";

	public EmailRemoteResourceConfig() {
		super();
		setClassPath(CLASS_PATH);
	}

	public void setAddresses(nbVarStringList addresses) {
		put(EMAIL_ADDRESSES, addresses);
	}

	public nbVarStringList getAddresses() {
		// The cast assumes the slot was written by setAddresses; any other type stored under this
		// key fails here with a ClassCastException.
		return (nbVarStringList) get(EMAIL_ADDRESSES);
	}

	public void setSubject(String subject) {
		putString(SUBJECT, subject);
	}

	public String getSubject() {
		return getString(SUBJECT);
	}

	public void setMessage(String message) {
		putString(MESSAGE, message);
	}

	public String getMessage() {
		return getString(MESSAGE);
	}

	/**
	 * @return the remote resource type.
	 */
	public String getType() {
		return "E-Mail";
	}

	/**
	 * Unlike the base toString, this one reports label, subject, message and addresses but leaves
	 * out server, port, username and used-for.
	 */
	public String toString() {
		StringBuilder data = new StringBuilder();
		data.append("id = ").append(getId());
		data.append("; message = ").append(getMessage());
		data.append("; subject = ").append(getSubject());
		data.append("; addresses = ").append(getAddresses());
		data.append("; label = ").append(getLabel());

		return data.toString();

	}
}
