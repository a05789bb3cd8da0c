package com.obmenix.isxc.threshold;

import java.io.Serializable;

/**
 * The category an alarm of a device belongs to; carried by the device alarm events.
 */
public class Category implements Serializable {
    private static final long serialVersionUID = 1L;
}
