package com.se.calvator.common.model;

/**
 * Exception indicating that there is some type of problem with the data
 * that was returned by an endpoint.
 */
public class Nb750RestBadResponseException extends Nb750RestException
{
	/**
	 * Create a new bad response data exception
	 * @param msg		Message string describing an error
	 */
	public Nb750RestBadResponseException(String msg)
	{
		super(msg);
	}

	/**
	 * Create a new bad response data exception
	 * @param msg		Message string describing an error
	 * @param cause		Bubbled up cause of this exception
	 */
	public Nb750RestBadResponseException(
		String msg, 
		Throwable cause)
	{
		super(msg, cause);
	}
}
