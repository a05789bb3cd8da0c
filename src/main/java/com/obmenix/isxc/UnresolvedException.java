package com.obmenix.isxc;

/**
 * An extension of the standard exception that supplies additional key/arg pair
 * information that can be used with resource bundles for internationalization
 * and localization of messages
 */
public class UnresolvedException extends Exception {

    /**
     * Parameters associated with this message.
     */
    protected Object[] msgArgs = null;
    /**
     * Key to m_messages used for this message.
     */
    protected String msgKey;

    /**
     * Create an exception associated with a common message key and message args.
     *
     * @param message the message
     * @param msgKey  the message key
     * @param msgArgs the message arguments
     */
    public UnresolvedException(String message, String msgKey, Object[] msgArgs) {
        super(message);
        this.msgArgs = msgArgs;
        this.msgKey = msgKey;
    }

    /**
     * Create an exception associated with a common message key and message args
     * (where the exception message is the same as the message key).
     *
     * @param msgKey  the message key
     * @param msgArgs the message arguments
     */
    public UnresolvedException(String msgKey, Object[] msgArgs) {
        super(msgKey);
        this.msgArgs = msgArgs;
        this.msgKey = msgKey;
    }

    /**
     * Create an exception associated with a message.
     *
     * @param message the message
     */
    public UnresolvedException(String message) {
        super(message);
    }

    /**
     * Create an exception associated with a message and a cause exception.
     *
     * @param message the message
     * @param cause   the cause (exception)
     */
    public UnresolvedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Get the message arguments.
     *
     * @return the message arguments
     */
    public Object[] getMsgArgs() { return msgArgs; }

    /**
     * Get the message key.
     *
     * @return the message key
     */

    public String getMsgKey() { return msgKey; }

}
