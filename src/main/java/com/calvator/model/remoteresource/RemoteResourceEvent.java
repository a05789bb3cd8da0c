/*
 * Persistent event that pairs a change type with the remote resource config it concerns, passing
 * both straight to PersistentEvent.
 */
package com.calvator.model.remoteresource;

import com.calvator.model.common.PersistentEvent;

public class RemoteResourceEvent extends PersistentEvent<RemoteResourceConfig> {

	public RemoteResourceEvent(Type type, RemoteResourceConfig entry) {
		super(type, entry);
	}

}
