/*
 * Pairs a scheduler event type with the discovery entry it concerns, and passes both to the
 * generic base.
 */
package com.calvator.model.discovery;

import com.calvator.model.common.SchedulerEvent;

public class DiscoveryEvent extends SchedulerEvent<DiscoveryEntry> {

	public DiscoveryEvent(SchedulerEvent.Type type, DiscoveryEntry entry) {
		super(type, entry);
	}

}
