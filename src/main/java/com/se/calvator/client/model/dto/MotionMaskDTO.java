/*
 * Motion-detection mask settings exchanged as JSON, keeping the mask as a string of binary digits
 * and, on request, turning it into one short per eight-digit area that stays out of the JSON.
 */
package com.se.calvator.client.model.dto;

import com.se.calvator.common.model.dto.ObjectDTO;

import java.io.IOException;
import java.io.StringReader;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out when serialized, so unset Integer values vanish from the JSON while the
 * primitive enable flag is always written.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "nbType", defaultImpl = com.se.calvator.client.model.dto.MotionMaskDTO.class)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class MotionMaskDTO extends ObjectDTO {

    private boolean enable;

    // Mask areas as a string of binary digits, 8 per area
    private String maskAreas;

    private Integer sensitivity;

    private Integer percentage;

    private Integer interval;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getMaskAreas() {
        return maskAreas;
    }

    /**
     * Returns mask areas as short[], parsing each 8-character binary chunk.
     */
    @JsonIgnore
    public short[] getMaskAreasAsArray() {
	int chunkSize = 8;
	// maskAreas must be set first; the array length is the digit count divided by eight, so a
	// 16-digit string gives two entries.
	short[] rv = new short[maskAreas.length() / chunkSize];
	char[] buf = new char[chunkSize];
	StringReader reader = new StringReader(maskAreas);
	int index = 0;
	try {
	    // read returns -1 once the string is used up, which ends the loop.
	    while (reader.read(buf, 0, chunkSize) > 0) {
		String section = String.valueOf(buf);
		// Each chunk is parsed in base 2; for "0000000111111111" the chunks give 1 and then 255.
		rv[index] = Short.parseShort(section, 2);
		index++;
	    }
	} catch (IOException e) {
	    // ignored
	}
	return rv;
    }

    public void setMaskAreas(String maskAreas) {
        this.maskAreas = maskAreas;
    }

    public Integer getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Integer sensitivity) {
        this.sensitivity = sensitivity;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }
}
