package com.calvator.ssl;

import java.util.EventListener;

/*
 * Defines the interface for classes wishing to respond to {@link KeyStoreEvent}s.
 */
public interface KeyStoreListener extends EventListener
{
	/**
	 * Called to notify this keystore listener that the backing store
	 * has been updated and to retrieve any new values.
	 * @param evt The {@link KeyStoreEvent} instance for this.
	 */
	public void keyStoreEvent(KeyStoreEvent evt);
}
