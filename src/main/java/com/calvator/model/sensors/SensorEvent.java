/*
 * Gathers, for one server event, a set of affected device ids and three maps of created, updated
 * and deleted sensors, each keyed by the sensor's getId(). Callers fill the event through add and
 * the sensorCreated, sensorUpdated and sensorDeleted methods, and readers take the collections
 * back through the getters. Nothing moves a sensor between maps, so one id can sit in several maps
 * at once.
 */
package com.calvator.model.sensors;

import com.obmenix.varlib.model.sensors.Sensor;
import com.calvator.xfer.events.ServerEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Event describing a possible sensor change for the device(s), with the
 * created, updated and deleted sensors keyed by sensor id.
 */
public class SensorEvent extends ServerEvent {

	/**
	 * A set, so adding the same device id twice keeps a single entry.
	 */
	private final Set<String> deviceIds						= new HashSet<String>();
	/**
	 * Keyed by sensor id, so a second report of the same sensor replaces the first; iteration
	 * order follows HashMap, not insertion order.
	 */
	private final Map<String, Sensor> createdSensors    = new HashMap<String, Sensor>();
	private final Map<String, Sensor> updatedSensors    = new HashMap<String, Sensor>();
	private final Map<String, Sensor> deletedSensors    = new HashMap<String, Sensor>();
	
	public SensorEvent() {
		super();
	}
	
	public SensorEvent(String deviceId) {
		super();
		add(deviceId);
	}
	
	public void add(String deviceId) {
		deviceIds.add(deviceId);
	}
	
	public void add(Collection<String> deviceIds) {
		this.deviceIds.addAll(deviceIds);
	}
	
	public void sensorCreated(Sensor sensor) {
		createdSensors.put(sensor.getId(), sensor);
	}
	
	public void sensorUpdated(Sensor sensor) {
		updatedSensors.put(sensor.getId(), sensor);
	}
	
	public void sensorDeleted(Sensor sensor) {
		deletedSensors.put(sensor.getId(), sensor);
	}
	
	/**
	 * Returns the map's values view, which is backed by the map, so later sensorCreated calls show
	 * through it.
	 */
	public Collection<Sensor> getCreatedSensors() {
		return createdSensors.values();
	}
	
	public Collection<Sensor> getUpdatedSensors() {
		return updatedSensors.values();
	}
	
	public Collection<Sensor> getDeletedSensors() {
		return deletedSensors.values();
	}
	
	/**
	 * Hands out the internal set itself rather than a copy.
	 */
	public Collection<String> getDeviceIds() {
		return deviceIds;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getName());
		sb.append("contains ");
		sb.append(deviceIds.size());
		sb.append(" devices, ");
		sb.append(createdSensors.size());
		sb.append(" created sensors, ");
		sb.append(updatedSensors.size());
		sb.append(" updated sensors, and ");
		sb.append(deletedSensors.size());
		sb.append(" deleted sensors, ");
		
		return sb.toString();
	}
}
