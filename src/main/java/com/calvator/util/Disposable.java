package com.calvator.util;

/**
 * A interface that provides a similar function to close with the
 * exception of the throwing of an IOException.
 * 
 *
 */
public interface Disposable
{
	/**
	 * Performs any cleanup necessary for the object.  Any exception
	 * that occurs as a result of the cleanup should result in an error
	 * being logged.
	 */
	public abstract void dispose();
}
