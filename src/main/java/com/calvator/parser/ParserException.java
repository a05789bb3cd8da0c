package com.calvator.parser;

/**
 * Thrown when a document from a device cannot be parsed.
 */
public class ParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParserException(String message) {
		super(message);
	}

	public ParserException(Throwable cause) {
		super(cause);
	}
}
