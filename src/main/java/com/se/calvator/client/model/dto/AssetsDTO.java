/*
 * Wraps a list of AssetDTO items in an ObjectDTO; the list starts empty and getItems returns that
 * live list, not a copy.
 */
package com.se.calvator.client.model.dto;

import com.se.calvator.common.model.dto.ObjectDTO;

import java.util.ArrayList;
import java.util.List;

public class AssetsDTO extends ObjectDTO {

    private List<AssetDTO> items = new ArrayList<AssetDTO>();

    public List<AssetDTO> getItems()
    {
        return items;
    }

    public void setItems(List<AssetDTO> items)
    	{
            this.items = items;
        }

}
