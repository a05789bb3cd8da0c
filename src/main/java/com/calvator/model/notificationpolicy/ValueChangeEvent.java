/*
 * Server event reporting that a value of one of two kinds, a notification policy or an alert
 * action, identified by its id, had a change of the given event type. The fields are set once and
 * none of them is checked for null.
 */
package com.calvator.model.notificationpolicy;

import com.calvator.xfer.events.ServerEvent;

public class ValueChangeEvent extends ServerEvent {

	public enum ValueType { NotificationPolicy, AlertAction };
	
	private final ValueType valueType;
	private final String id;
	private final EventType eventType;
	
	public ValueChangeEvent(ValueType valueType, String id, EventType eventType) {
		this.valueType = valueType;
		this.id = id;
		this.eventType = eventType;
	}

	public ValueType getValueType() {
		return valueType;
	}

	public String getId() {
		return id;
	}

	public EventType getEventType() {
		return eventType;
	}

}
