package com.calvator.util;

/**
 * Abstraction to represent the iteration executions of a closure over a Collection or an array.
 * 
 * 
 * @param <T> the type that makes sense to the closure
 */
public interface Closure<T>
{
	/**
	 * Process the current object of the iteration
	 * 
	 * @param item the current object of the iteration
	 */
	void execute( T item );
}
