package com.calvator.devicecontrol.model;

import com.calvator.xfer.events.ServerEvent;

/**
 * Defines a DeviceControlEvent.
 *
 */
public class DeviceControlEvent extends ServerEvent {

    private final Control<?> control;
    private final EventType type;
    private boolean valUpd;
    private boolean isBotControl;

    /**
     * Construct a DeviceControlEvent.
     *
     * @param control Control Object that the event is regarding.
     * @param type The type of the ServerEvent that this is regarding.
     * @param isValUpdate Boolean value true, if the state has changed
     */
    public DeviceControlEvent(Control<?> control,EventType type,
            boolean isValUpdate) {
        this.control = control;
        this.type = type;
        this.valUpd = isValUpdate;
    }

    public DeviceControlEvent(Control<?> control,EventType type,
            boolean isValUpdate, boolean isBotControl) {
        this.control = control;
        this.type = type;
        this.valUpd = isValUpdate;
        this.isBotControl = isBotControl;
    }

    /**
     * Get control
     *
     * @return the control this event is regarding
     */
    public Control getControl() {
        return control;
    }

    /**
     * Gets the type of ServerEvent.
     *
     * @return the event type
     */
    public EventType getEventType() {
        return this.type;
    }

    /**
     * Gets indicator if this event be treated as a value update event.
     *
     * @return true if this is a value update event
     */
    public boolean isValUpdate() {
        return valUpd;
    }

    /**
     *
     * @return isBotControl value
     */
    public boolean isBotControl() {
        return isBotControl;
    }

}
