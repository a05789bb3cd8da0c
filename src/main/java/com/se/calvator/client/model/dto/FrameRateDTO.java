/*
 * Carries a frame rate with its minimum and maximum as nullable integers, mapped to and from JSON.
 */
package com.se.calvator.client.model.dto;

import com.se.calvator.common.model.dto.ObjectDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Type names travel in the nbType property; if that property is absent, this class is built.
 * Unknown JSON properties are skipped instead of failing the read.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "nbType", defaultImpl = com.se.calvator.client.model.dto.FrameRateDTO.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FrameRateDTO extends ObjectDTO {

    private Integer rate;

    private Integer min;

    private Integer max;

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }
}
