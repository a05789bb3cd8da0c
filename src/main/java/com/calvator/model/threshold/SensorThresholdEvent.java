/*
 * Typed wrapper over CRUDEvent for sensor thresholds. Every add and get method forwards straight
 * to the matching created, updated or deleted operation of the base class. Storage, ordering and
 * null handling therefore follow CRUDEvent. getSensorThresholds returns the base map keyed by
 * event type.
 */
package com.calvator.model.threshold;

import com.obmenix.isxc.threshold.model.SensorThreshold;
import com.calvator.xfer.events.CRUDEvent;
import com.calvator.xfer.events.ServerEvent;

import java.util.List;
import java.util.Map;

public final class SensorThresholdEvent extends CRUDEvent<SensorThreshold> {

	public void addCreatedSensorThreshold(SensorThreshold t) {
		
		super.addCreatedObject(t);
	}
	
	public List<SensorThreshold> getCreatedSensorThresholds() {
		
		return super.getCreatedObjects();
	}
	
	public void addUpdatedSensorThreshold(SensorThreshold t) {
		
		super.addUpdatedObject(t);
	}
	
	public List<SensorThreshold> getUpdatedSensorThresholds() {
		
		return super.getUpdatedObjects();
	}
	
	public void addDeletedSensorThreshold(SensorThreshold t) {
		
		super.addDeletedObject(t);
	}
	
	public List<SensorThreshold> getDeletedSensorThresholds() {
		
		return super.getDeletedObjects();
	}
	
	public Map<ServerEvent.EventType, List<SensorThreshold>> getSensorThresholds() {
		
		return super.getObjects();
	}

}
