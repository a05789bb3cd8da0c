package com.calvator.model.alert;

/**
 * <code>ServerEvent</code> subclass indicating that an alert
 * has been deleted from the system.
 * 
 */
public class AlertDeleteEvent extends AlertEvent {

	private final String id;
	
	/**
	 * Create a new AlertDeleteEvent with the GUID of the
	 * deleted alert.
	 * 
	 * @param id  The GUID of the deleted alert.
	 */
	public AlertDeleteEvent(String id) {
		super(null, false);
		this.id = id;
	}

	/**
	 * Getter for the GUID of the deleted alert.
	 * 
	 * @return The GUID of the deleted alert.
	 */
	public String getId() {
		return id;
	}
	
	
}
