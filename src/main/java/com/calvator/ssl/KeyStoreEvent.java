package com.calvator.ssl;

import java.util.EventObject;

/**
 * Class representing an event from the {@link SSL}'s keystore.
 */
public class KeyStoreEvent extends EventObject
{
	/**
	 * Constructs a new {@link KeyStoreEvent} for the specified source.
	 * @param source The source of this {@link KeyStoreEvent}.
	 */
	public KeyStoreEvent(Object source)
	{
		super(source);
	}
}
