package com.obmenix.isxc.threshold.model;

import java.io.Serializable;

/**
 * A threshold set on a sensor; carried by the sensor threshold events.
 */
public class SensorThreshold implements Serializable {
    private static final long serialVersionUID = 1L;
}
