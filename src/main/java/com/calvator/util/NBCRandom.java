/*
 * Supplies one shared Random for the process, seeded from the clock on first request.
 */
package com.calvator.util;

import java.util.Random;

/**
 * Thread safe Singleton Lazy Initialization subclass of Random
 */
public final class NBCRandom extends Random
{
	private static volatile NBCRandom onlyInstance = null;

	public static NBCRandom getInstance()
	{
		// Double-checked locking: the volatile field is read into a local once, then rechecked
		// under the class lock so only one instance is created.
		NBCRandom localRef = onlyInstance;
		if (localRef == null) {
			synchronized (NBCRandom.class) {
				localRef = onlyInstance;
				if (localRef == null) {
					onlyInstance = localRef = new NBCRandom(System.currentTimeMillis());
				}	
			}
		}
		return localRef;
	}

	private NBCRandom(long seed)
	{
		super(seed);
	}
}
