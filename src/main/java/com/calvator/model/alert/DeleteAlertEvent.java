package com.calvator.model.alert;

import com.calvator.xfer.events.ServerEvent;

import java.util.Collection;

/**
 * Represents an Event for Deleting Alerts
 * 
 */
public class DeleteAlertEvent extends ServerEvent {

	private final Collection<String> _guids;
	
	/**
	 * Create a new Event to delete the alerts identified by the given list of guids.
	 * 
	 * @param guids  the list of alert guids to delete.
	 */
	public DeleteAlertEvent(Collection<String> guids) {
		_guids = guids;
	}
	
	/**
	 * Get the list of guids to delete.
	 * 
	 * @return the list of guids to delete.
	 */
	public Collection<String> getGuids() {
		return _guids;
	}
	
}
