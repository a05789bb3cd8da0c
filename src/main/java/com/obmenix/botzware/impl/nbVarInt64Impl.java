/*
 * A scalar variable holding a Long, created from a primitive long and read back as one by
 * getValue().
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarInt64;

/**
 * A signed 64 bit value.
 */
public class nbVarInt64Impl extends nbVarScalarImpl<Long> implements nbVarInt64 {
    private static final long serialVersionUID = 1L;

    public nbVarInt64Impl(long value) {
        super(value);
    }

    public long getValue() {
        return _value;
    }
}
