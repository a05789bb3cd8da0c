/*
 * JSON-mapped pair of one sensor reading and its time; the value stays text for every kind of
 * sensor.
 */
package com.se.calvator.common.client.model.dto;

import com.se.calvator.common.model.dto.ObjectDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Reads the type name from nbType and falls back to this class when it is missing; properties it
 * does not know are ignored.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "nbType", defaultImpl = com.se.calvator.common.client.model.dto.SensorValueDTO.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SensorValueDTO extends ObjectDTO {

    /** Value of the sensor, numeric or state text */
    private String value;

    /** Timestamp of the value */
    private Long timestamp;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Boxed Long, so a missing timestamp stays null rather than reading as 0.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
