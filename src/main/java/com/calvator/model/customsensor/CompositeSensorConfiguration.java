package com.calvator.model.customsensor;

import java.util.Set;

/**
 * Composite sensor configuration.
 *
 */
public class CompositeSensorConfiguration extends CustomSensorConfiguration {

    /**
     * Type of composite sensor that uses this bean.
     */
    private CompositeSensorType compositeSensorType;

    /**
     * Set of sensor ids.
     */
    private Set<String> sensorIds;

    public void setCompositeSensorType(CompositeSensorType compositeSensorType) {
        this.compositeSensorType = compositeSensorType;
    }

    public CompositeSensorType getCompositeSensorType() {
        return this.compositeSensorType;
    }

    public void setSensorIds(Set<String> sensorIds) {
        this.sensorIds = sensorIds;
    }

    public Set<String> getSensorIds() {
        return this.sensorIds;
    }

} // End CompositeSensorConfiguration
