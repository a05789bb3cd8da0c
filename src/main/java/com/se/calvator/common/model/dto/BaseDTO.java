package com.se.calvator.common.model.dto;

/**
 * Base class for NB750 data objects that are identified by an id.
 */
public abstract class BaseDTO extends ObjectDTO
{
	private String id;

	/**
	 * Get the identifier of the data object
	 * @return	Identifier of the object
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set the identifier of the data object
	 * @param id		Identifier of the object
	 */
	public void setId(String id) {
		this.id = id;
	}
}
