/*
 * Carries two Long capture values, preCapture and postCapture, as an ObjectDTO.
 */
package com.se.calvator.common.client.model.dto;

import com.se.calvator.common.model.dto.ObjectDTO;

public class ClipCaptureSettingsDTO extends ObjectDTO {

    /**
     * Both values start null, so callers unboxing them must handle an unset field.
     */
    private Long preCapture;

    private Long postCapture;

    public Long getPreCapture() {
        return preCapture;
    }

    public void setPreCapture(Long preCapture) {
        this.preCapture = preCapture;
    }

    public Long getPostCapture() {
        return postCapture;
    }

    public void setPostCapture(Long postCapture) {
        this.postCapture = postCapture;
    }
}
