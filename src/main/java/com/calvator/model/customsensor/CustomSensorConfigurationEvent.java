package com.calvator.model.customsensor;

import com.calvator.xfer.events.ServerEvent;

/**
 * Server Event used when a custom sensor configuration has been created,
 * updated, or deleted.
 */
public class CustomSensorConfigurationEvent extends ServerEvent {

    /**
     * The custom sensor configuration bean being acted upon.
     */
    private final CustomSensorConfiguration customSensorConfiguration;

    /**
     * The event type being acted upon.
     */
    private final EventType eventType;

    /**
     * Constructor.
     *
     * @param customSensorConfiguration The subject configuration bean that is new, being updated, or being deleted.
     * @param eventType The type of action that may be taken on the given configuration bean.
     */
    public CustomSensorConfigurationEvent(CustomSensorConfiguration customSensorConfiguration, EventType eventType) {
        this.customSensorConfiguration = customSensorConfiguration;
        this.eventType = eventType;
    }

    /**
     * Return the subject custom sensor configuration bean.
     */
    public CustomSensorConfiguration getCustomSensorConfiguration() {
        return this.customSensorConfiguration;
    }

    /**
     * Return the type of the event.
     */
    public EventType getEventType() {
        return this.eventType;
    }

} // End CustomSensorConfigurationEvent
