/*
 * Typed wrapper over CRUDEvent for exposed device alarms. Each add and get method forwards
 * directly to the matching created, updated or deleted operation of the base class. Storage,
 * ordering and null handling therefore follow CRUDEvent. getExposedDeviceAlarms returns the base
 * class map keyed by event type.
 */
package com.calvator.model.threshold;

import com.obmenix.isxc.threshold.model.ExposedDeviceAlarm;
import com.calvator.xfer.events.CRUDEvent;
import com.calvator.xfer.events.ServerEvent;

import java.util.List;
import java.util.Map;

public final class ExposedDeviceAlarmEvent extends CRUDEvent<ExposedDeviceAlarm> {
	
	public void addCreatedExposedDeviceAlarm(ExposedDeviceAlarm t) {
		
		super.addCreatedObject(t);
	}
	
	public List<ExposedDeviceAlarm> getCreatedExposedDeviceAlarms() {
		
		return super.getCreatedObjects();
	}
	
	public void addUpdatedExposedDeviceAlarm(ExposedDeviceAlarm t) {
		
		super.addUpdatedObject(t);
	}
	
	public List<ExposedDeviceAlarm> getUpdatedExposedDeviceAlarms() {
		
		return super.getUpdatedObjects();
	}
	
	public void addDeletedExposedDeviceAlarm(ExposedDeviceAlarm t) {
		
		super.addDeletedObject(t);
	}
	
	public List<ExposedDeviceAlarm> getDeletedExposedDeviceAlarms() {
		
		return super.getDeletedObjects();
	}
	
	public Map<ServerEvent.EventType, List<ExposedDeviceAlarm>> getExposedDeviceAlarms() {
		
		return super.getObjects();
	}

}
