/*
 * Millisecond UTC time kept as a boxed long in the scalar base. getValue unboxes it, and
 * getDateValue builds a new Date from it on each call, so 0 gives the epoch.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarUTCMsecTime;

import java.util.Date;

/**
 * A UTC time in milliseconds.
 */
public class nbVarUTCMsecTimeImpl extends nbVarScalarImpl<Long> implements nbVarUTCMsecTime {
    private static final long serialVersionUID = 1L;

    public nbVarUTCMsecTimeImpl(long value) {
        super(value);
    }

    public long getValue() {
        return _value;
    }

    public Date getDateValue() {
        return new Date(_value);
    }
}
