package com.se.calvator.common.model;

/**
 * Exception indicating a version specific failure.
 */
public class Nb750VersionException extends Nb750RestException {

	private static final long serialVersionUID = -3493885626774821740L;

	/**
	 * Create a new exception object
	 * @param msg		Message string describing an error
	 */
	public Nb750VersionException(String msg)
	{
		super(msg);
	}
}
