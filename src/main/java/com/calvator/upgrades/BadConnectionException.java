package com.calvator.upgrades;

/**
 * Thrown when an updates site cannot be contacted or does not answer as expected.
 */
public class BadConnectionException extends Exception {
	public BadConnectionException(String msg) {
		super(msg);
	}
}
