package com.calvator.model.alert;

import com.obmenix.varlib.model.alert.AlarmAcknowledgment;
import com.calvator.xfer.events.ServerEvent;

/**
 * Server event that includes an Alarm Acknowledgment model object, and a change
 * type indicating whether the object has just been created or has been deleted.
 */
public class AlarmAcknowledgmentEvent extends ServerEvent {

	// Declare private member variables. 
	private final AlarmAcknowledgment<?> acknowledgment;
	private final AcknowledgmentChange changeType;
	
	/**
	 * Creates a new Alarm Acknowledgment event with the given object and change type.
	 * @param acknowledgment The acknowledgment object that changed.
	 * @param change Whether the acknowledgment object is being created or deleted. 
	 */
	public AlarmAcknowledgmentEvent(AlarmAcknowledgment<?> acknowledgment, AcknowledgmentChange change) {
		this.acknowledgment = acknowledgment;
		changeType = change;
	}
	
	/**
	 * Getter for the Alarm Acknowledgment object.
	 * @return The Alarm Acknowledgment object.
	 */
	public AlarmAcknowledgment<?> getAcknowledgment() {
		return acknowledgment;
	}
	
	/**
	 * Getter for the change type.
	 * @return The type of change made to the Alarm Acknowledgment object.
	 */
	public AcknowledgmentChange getType() {
		return changeType;
	}
	
	/**
	 * Types of Acknowledgment changes
	 */
	public enum AcknowledgmentChange { CREATE, DELETE };
	
}
