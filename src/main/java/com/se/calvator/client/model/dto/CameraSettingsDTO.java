/*
 * Camera settings carried as JSON: an OEM flag, a nested motion mask and frame rate, the chosen
 * resolution string and the list of resolutions on offer.
 */
package com.se.calvator.client.model.dto;

import com.se.calvator.common.model.dto.ObjectDTO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Jackson writes the type name into an nbType property and reads JSON lacking that property as
 * this class; the next annotation makes unknown JSON fields be dropped rather than fail the read.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "nbType", defaultImpl = com.se.calvator.client.model.dto.CameraSettingsDTO.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CameraSettingsDTO extends ObjectDTO {

    private boolean oem;

    private MotionMaskDTO motionMask;

    private FrameRateDTO frameRate;

    private String resolution;
    
    /**
     * Starts as an empty mutable list; the getter returns this same list, so callers can add to it
     * in place until setAvailableResolutions swaps the reference.
     */
    private List<String> availableResolutions = new ArrayList<String>();

    public boolean isOem() {
        return oem;
    }

    public void setOem(boolean oem) {
        this.oem = oem;
    }

    public MotionMaskDTO getMotionMask() {
        return motionMask;
    }

    public void setMotionMask(MotionMaskDTO motionMask) {
        this.motionMask = motionMask;
    }

    public FrameRateDTO getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(FrameRateDTO frameRate) {
        this.frameRate = frameRate;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

	public List<String> getAvailableResolutions() {
		return availableResolutions;
	}

	public void setAvailableResolutions(List<String> availableResolutions) {
		this.availableResolutions = availableResolutions;
	}
}
