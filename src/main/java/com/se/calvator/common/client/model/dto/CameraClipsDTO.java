/*
 * Holds a list of CameraClipDTO items as an ObjectDTO; the list starts empty, so getItems returns
 * null only after setItems is given null.
 */
package com.se.calvator.common.client.model.dto;

import com.se.calvator.common.model.dto.ObjectDTO;

import java.util.ArrayList;
import java.util.List;

public class CameraClipsDTO extends ObjectDTO {

    private List<CameraClipDTO> items = new ArrayList<CameraClipDTO>();

    public List<CameraClipDTO> getItems() {
        return items;
    }

    public void setItems(List<CameraClipDTO> items) {
        this.items = items;
    }

}
