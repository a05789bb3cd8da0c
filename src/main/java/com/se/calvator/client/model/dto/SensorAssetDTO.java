/*
 * An AssetDTO subtype describing a sensor: its type, port type and index, status, mapper
 * configuration id, discovery time, latest reading as a SensorValueDTO and a parent id.
 */
package com.se.calvator.client.model.dto;

import com.se.calvator.common.client.model.dto.SensorValueDTO;

public class SensorAssetDTO extends AssetDTO {

    /**
     * Long wrappers rather than primitives, so discoveryTime and sensorPortIndex stay null until
     * set, and unboxing an unset value throws.
     */
    private Long discoveryTime;

    private String sensorType;

    private String sensorPortType;

    private Long sensorPortIndex;

    private String sensorStatus;

    /**
     * Every field starts null and none is checked, so an empty object passes through the setters
     * and getters unchanged.
     */
    private String sensorMapperConfigId;

    /**
     * Holds whichever SensorValueDTO was last set; the getter hands back that same object, not a
     * copy.
     */
    private SensorValueDTO currentSensorValue;

    private String parentId;
   
    public Long getDiscoveryTime() {
        return discoveryTime;
    }

    public void setDiscoveryTime(Long discoveryTime) {
        this.discoveryTime = discoveryTime;
    }

    public String getSensorType() {
        return sensorType;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public String getSensorPortType() {
        return sensorPortType;
    }

    public void setSensorPortType(String sensorPortType) {
        this.sensorPortType = sensorPortType;
    }

    public Long getSensorPortIndex() {
        return sensorPortIndex;
    }

    public void setSensorPortIndex(Long sensorPortIndex) {
        this.sensorPortIndex = sensorPortIndex;
    }

    public String getSensorStatus() {
        return sensorStatus;
    }

    public void setSensorStatus(String sensorStatus) {
        this.sensorStatus = sensorStatus;
    }

    public String getSensorMapperConfigId() {
        return sensorMapperConfigId;
    }

    public void setSensorMapperConfigId(String sensorMapperConfigId) {
        this.sensorMapperConfigId = sensorMapperConfigId;
    }

    public SensorValueDTO getCurrentSensorValue() {
        return currentSensorValue;
    }

    public void setCurrentSensorValue(SensorValueDTO currentSensorValue) {
        this.currentSensorValue = currentSensorValue;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
