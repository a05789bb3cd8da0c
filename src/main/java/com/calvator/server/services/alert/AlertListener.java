package com.calvator.server.services.alert;

import com.calvator.model.alert.AlertDeleteEvent;
import com.calvator.model.alert.AlertEvent;

import java.util.EventListener;

public interface AlertListener extends EventListener
{
	/**
	 * Invoked when an alert is created or updated.
	 * 
	 * @param event The AlertEvent instance that contains information about the alert.
	 */
	public void alertUpdate(AlertEvent event);

	/**
	 * Invoked when an alert is deleted.
	 * 
	 * @param event The AlertDeleteEvent instance that contains information about the alert to delete.
	 */
	public void alertDelete(AlertDeleteEvent event);
}
