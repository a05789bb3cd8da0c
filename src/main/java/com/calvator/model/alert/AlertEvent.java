package com.calvator.model.alert;

import com.obmenix.varlib.model.alert.Alert;
import com.calvator.xfer.events.ServerEvent;

public class AlertEvent extends ServerEvent {

	/* Member Variables */
	private final Alert _alert;
	private final boolean _isNew;
	
	
	/**
	 * Create a new AlertEvent with the given alert and a flag
	 * indicating weather the alert is new to the system.
	 * 
	 * @param alert  The Alert object.
	 * @param isNew  If true then the Alert is new; otherwise,
	 *               the alert has been modified.
	 */
	public AlertEvent(Alert alert, boolean isNew) {
		_alert = alert;
		_isNew = isNew;
	}

	
	
	/**
	 * Getter for the Alert object.
	 * 
	 * @return The Alert object.
	 */
	public Alert getAlert() {
		return _alert;
	}
	
	/**
	 * Getter for the isNew flag.
	 * 
	 * @return If true then the Alert is new; otherwise, the
	 *         alert has been modified.
	 */
	public boolean isNew() {
		return _isNew;
	}

	
}
