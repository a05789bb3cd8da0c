package com.obmenix.botzware.impl;

/**
 * A UTC time in seconds.
 */
public class nbVarUTCTimeImpl extends nbVarScalarImpl<Long> {
    private static final long serialVersionUID = 1L;

    public nbVarUTCTimeImpl(long value) {
        super(value);
    }
}
