package com.calvator.model.devices;

import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.devices.Pod;
import com.calvator.xfer.events.ServerEvent;

public class DeviceEvent extends ServerEvent {
	private static final int HASH_CODE_MULTIPLIER = 11;
	public static final int CREATE = 0;
	public static final int UPDATE = 1;
	public static final int DELETE = 2;
	private final int _type;
	private final Device _device;
	public DeviceEvent(Device device, int type) {
		_device = device;
		_type = type;
	}
	/**
	 * 
	 * @return true if device is a bot
	 */
	public boolean isBot() { return _device instanceof Bot; }
	/**
	 *
	 * @return true if device is a pod
	 */
	public boolean isPod() { return _device instanceof Pod; }
	/**
	 * Method to get a reference to a Bot 
	 * @return Bot
	 */
	public Bot getBot() { return (Bot) _device; }
	/**
	 * Method to get a reference to a Pod
	 * @return Pod
	 */
	public Pod getPod() { return (Pod) _device; }
	
	public Device getDevice() { return _device; }	
	/**
	 * Determines if the event is a create event
	 * @return true for create, false otherwise.
	 */
	public boolean isCreate() { return _type == CREATE; }
	/**
	 * Determines if the event is an update event
	 * @return true for an update, false otherwise.
	 */
	public boolean isUpdate() { return _type == UPDATE; }
	/**
	 * Determines if the event is a delete event
	 * @return true for a delete, false otherwise.
	 */
	public boolean isDelete() { return _type == DELETE; }

	public String toString() {
		return "type = " + getTypeAsString() + 
			"; device id = " + (getDevice() != null ? getDevice().getId() : "null device");
	}
	
	/**
	 * Method to get event type as a string.
	 * @return String
	 */
	private String getTypeAsString() {
		switch (_type) {
			case CREATE:      return "create";
			case UPDATE:      return "update";
			case DELETE:      return "delete";
			default:
				throw new IllegalArgumentException("Unknown type: " + _type);
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object that) {
		if (that == this) return true;
		if (that instanceof DeviceEvent) {
			DeviceEvent thatEvent = (DeviceEvent)that;
			if (_type == thatEvent._type) {
				if (_device == null && thatEvent._device == null) {
					return true;
				} else if (_device != null &&
							thatEvent._device != null &&
							_device.getId() != null &&
							thatEvent._device.getId() != null &&
							_device.getId().equals(thatEvent._device.getId())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int hash = _type * HASH_CODE_MULTIPLIER;
		if (_device != null && _device.getId() != null) {
			hash += _device.getId().hashCode() * HASH_CODE_MULTIPLIER;
		}
		return hash;
	}
}
