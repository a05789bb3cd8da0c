/*
 * Surveillance device event that also carries one camera; its short event type is passed on to the
 * parent constructor.
 */
package com.calvator.xfer.events;

import com.obmenix.varlib.model.devices.Camera;

public class SurveillanceDeviceCameraEvent extends SurveillanceDeviceEvent {

    private final Camera _camera;
    
    public SurveillanceDeviceCameraEvent(short type, Camera camera) {
        super(type);
        this._camera = camera;
    }
    
    public Camera getCamera() {
        return _camera;
    }
}
