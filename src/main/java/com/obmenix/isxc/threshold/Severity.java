package com.obmenix.isxc.threshold;

/**
 * The severity of a threshold alarm, by the number it is stored as.
 */
public enum Severity {
    INFO(1),
    WARN(2),
    ERROR(3),
    CRITICAL(4),
    FAIL(5);

    private final int _value;

    private Severity(int value) {
        _value = value;
    }

    /**
     * @param value a severity number
     * @return the severity with that number, or <code>null</code> if there is none
     */
    public static Severity fromValue(int value) {
        for (Severity sev : values()) {
            if (sev._value == value) {
                return sev;
            }
        }
        return null;
    }
}
