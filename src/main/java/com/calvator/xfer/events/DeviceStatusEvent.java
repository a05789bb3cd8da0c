package com.calvator.xfer.events;

import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.devices.Status;

import java.util.Map;

/**
 * Server event signaling that a set of device status' have changed.
 *
 */
public class DeviceStatusEvent extends ServerEvent {

    private final Map<String, Status> _devices;

    public DeviceStatusEvent(final Map<String, Status> devices) {
        this._devices = devices;
    }

    public Status getStatus(final Device device) {
        return _devices.get(device.getId());
    }
}
