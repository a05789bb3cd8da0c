/*
 * Checked exception for trigger-creation failures that carries one boolean flag, readable through
 * isCronNull(), beside the usual message and cause.
 */
package com.calvator.model.common;

public class CreateTriggerException extends Exception {
    /**
     * Stays false unless the message-and-flag constructor sets it; every other constructor leaves
     * it at this default.
     */
    private boolean isCronNull = false;
    private static final long serialVersionUID = 3751627078007428212L;

    public CreateTriggerException() {
    }

    public CreateTriggerException(String message) {
        super(message);
    }

    public CreateTriggerException(String message, boolean isCronNull) {
        super(message);
        this.isCronNull = isCronNull;
    }

    public CreateTriggerException(Exception e) {
        super(e);
    }

    public CreateTriggerException(String message, Exception e) {
        super(message, e);
    }

    public boolean isCronNull() {
        return isCronNull;
    }

}
