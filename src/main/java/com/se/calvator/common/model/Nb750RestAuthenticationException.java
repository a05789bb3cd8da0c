package com.se.calvator.common.model;

/**
 * Exception indicating an authentication failure.
 */
public class Nb750RestAuthenticationException extends Nb750RestException 
{
	/**
	 * Create a new authentication failure exception
	 * @param msg		Message string describing an error
	 */
	public Nb750RestAuthenticationException(String msg)
	{
		super(msg);
	}

	/**
	 * Create a new authentication failure exception
	 * @param msg		Message string describing an error
	 * @param cause		Bubbled up cause of this exception
	 */
	public Nb750RestAuthenticationException(
		String msg, 
		Throwable cause)
	{
		super(msg, cause);
	}

}
