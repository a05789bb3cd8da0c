package com.obmenix.varlib.model.alert;

/**
 * The acknowledgment state of an alert, as the number the appliance keeps in
 * the alert's "acknowledgement" slot.
 */
public class AcknowledgmentStatus {
	private final int _status;

	public AcknowledgmentStatus(int status) {
		_status = status;
	}

	public int toInt() {
		return _status;
	}
}
