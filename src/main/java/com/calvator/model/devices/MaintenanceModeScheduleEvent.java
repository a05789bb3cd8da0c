package com.calvator.model.devices;

import com.calvator.model.common.SchedulerEvent;

public class MaintenanceModeScheduleEvent extends SchedulerEvent<MaintModeScheduleEntry> {

	private static final long serialVersionUID = -1900026436987644108L;

	/**
	 * Constructor for maintenance mode schedule event
	 * @param type event type
	 * @param entry schedule entry
	 */
	public MaintenanceModeScheduleEvent(SchedulerEvent.Type type, MaintModeScheduleEntry entry) {
		super(type, entry);
	}
	
}
