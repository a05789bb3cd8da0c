package com.se.calvator.common.model;

/**
 * Common base for all exceptions that can occur communicating with the 
 * NB750 appliance via the REST API.
 */
public class Nb750RestException extends RuntimeException 
{
	private static final long serialVersionUID = 4065950752794576049L;

	/**
	 * Create a new exception object
	 * @param msg		Message string describing an error
	 */
	public Nb750RestException(String msg)
	{
		super(msg);
	}

	/**
	 * Create a new exception object
	 * @param msg		Message string describing an error
	 * @param cause		Bubbled up cause of this exception
	 */
	public Nb750RestException(
		String msg, 
		Throwable cause)
	{
		super(msg, cause);
	}

}
