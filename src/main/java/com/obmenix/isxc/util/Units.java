package com.obmenix.isxc.util;

/**
 * The global setting whether units are shown metric.
 */
public class Units {
    private static volatile boolean _metric;

    private Units() {
    }

    /**
     * Tells whether values are shown in metric units.
     */
    public static boolean isMetric() {
        return _metric;
    }

    /**
     * Sets whether values are shown in metric units.
     */
    public static void setMetric(boolean metric) {
        _metric = metric;
    }
}
