/*
 * Checked exception that carries a message and, optionally, a cause, so callers must catch or
 * declare it.
 */
package com.calvator.model.customsensor;

public class ConfigurationNotFoundException extends Exception {

    /**
     * Constructor.
     */
    public ConfigurationNotFoundException(String msg) {
        super(msg);
    }

    /**
     * Constructor.
     */
    public ConfigurationNotFoundException(String msg, Throwable cause) {
        // Keeps the cause so its stack trace stays attached.
        super(msg, cause);
    }

} // End ConfigurationNotFoundException
