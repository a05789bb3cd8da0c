package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarUTCTime;

/**
 * A UTC time in seconds.
 */
public class nbVarUTCTimeImpl extends nbVarScalarImpl<Long> implements nbVarUTCTime {
    private static final long serialVersionUID = 1L;

    public nbVarUTCTimeImpl(long value) {
        super(value);
    }

    public long getValue() {
        return _value;
    }
}
