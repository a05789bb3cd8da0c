package com.calvator.model.alert;

import com.obmenix.varlib.model.alert.Alert;
import com.obmenix.varlib.model.alert.AlertRMSData;

/**
 * Alert server event that also carries the alert's RMS data.
 */
public class AlertRMSEvent extends AlertEvent {

	/* Member Variables */
	private final AlertRMSData _alertRMSData;

	/**
	 * Create a new AlertRMSEvent with the given alert, a flag
	 * indicating weather the alert is new to the system and
	 * the alert's RMS data.
	 * 
	 * @param alert  The Alert object.
	 * @param isNew  If true then the Alert is new; otherwise,
	 *               the alert has been modified.
	 * @param alertRMSData  The AlertRMSData object.
	 */
	public AlertRMSEvent(Alert alert, boolean isNew, AlertRMSData alertRMSData) {
		super(alert, isNew);
		_alertRMSData = alertRMSData;
	}

	/**
	 * Getter for the AlertRMSData object.
	 * 
	 * @return The AlertRMSData object.
	 */
	public AlertRMSData GetAlertRMSData() {
		return _alertRMSData;
	}
	
}
