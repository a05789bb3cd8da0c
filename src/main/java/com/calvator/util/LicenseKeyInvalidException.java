/*
 * Checked exception that carries only a message, with no cause.
 */
package com.calvator.util;

public class LicenseKeyInvalidException extends Exception
{
	public LicenseKeyInvalidException(String msg) {
		super(msg);
	}
}
