/*
 * Server event whose only data is a short type code. The constants give four values for it, but
 * the constructor accepts any short.
 */
package com.calvator.xfer.events;

/**
 * Server surveillance device events.
 * 
 *
 */
public class SurveillanceDeviceEvent extends ServerEvent {
    
    public static final short DEVICE_LIST_UPDATED       = 0x0001;
    public static final short CAMERA_UPDATED            = 0x0002;
    public static final short CAMERA_DELETED            = 0x0003;
    public static final short CAMERA_ADDED              = 0x0004;


    
    private final short _eventType;

    public SurveillanceDeviceEvent(short type) {
        this._eventType = type;
    }

    public short getEventType() {
        return _eventType;
    }
}
