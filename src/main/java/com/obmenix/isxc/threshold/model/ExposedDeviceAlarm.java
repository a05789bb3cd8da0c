package com.obmenix.isxc.threshold.model;

import java.io.Serializable;

/**
 * An alarm a device exposes to the server; carried by the exposed device alarm events.
 */
public class ExposedDeviceAlarm implements Serializable {
    private static final long serialVersionUID = 1L;
}
