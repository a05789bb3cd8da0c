package com.se.calvator.common.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection of REST data objects
 */
public class CollectionDTO extends BaseDTO
{
	private List<BaseDTO> items = new ArrayList<BaseDTO>();

	/**
	 * Get the list of data objects in the collection
	 * @return	List of objects in the collection
	 */
	public List<BaseDTO> getItems() {
		return items;
	}

	/**
	 * Set the list of data objects in the collection
	 * @param items		List of objects in the collection
	 */
	public void setItems(List<BaseDTO> items) {
		this.items = items;
	}
}
