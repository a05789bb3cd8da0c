package com.calvator.model.common;

import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.Persistent;

/**
 * Defines methods that can write to categories and operators.
 */
public interface PersistentWriteExecutor {
	/**
	 * Create or update the specified {@link Persistent}.
	 */
	void createOrUpdate(Persistent<?> obj);

	/**
	 * Delete a Persistent by its ID.
	 */
	void delete(String id);

	/**
	 * Set a particular slot's value.
	 * @param id ID of the category or operator to modify
	 * @param name the name of the slot to set
	 */
	void setSlotValue(String id, String name, nbVarValue value);
}
