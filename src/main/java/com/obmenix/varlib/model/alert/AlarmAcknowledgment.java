package com.obmenix.varlib.model.alert;

import java.io.Serializable;

/**
 * The acknowledgment of an alarm, sent by acknowledgment events.
 *
 * @param <T> type of the acknowledged alarm
 */
public class AlarmAcknowledgment<T> implements Serializable {
	private static final long serialVersionUID = 1L;
}
