package com.calvator.upgrade.model;

/**
 * Thrown when an upgrade package or package list cannot be read or applied.
 */
public class UpgradeException extends Exception {
    public UpgradeException(String msg) {
        super(msg);
    }

    public UpgradeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
