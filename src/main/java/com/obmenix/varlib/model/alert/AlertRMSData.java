package com.obmenix.varlib.model.alert;

import java.io.Serializable;

/**
 * Remote monitoring service data sent along with an alert event.
 */
public class AlertRMSData implements Serializable {
	private static final long serialVersionUID = 1L;
}
