/*
 * A scalar variable holding an Integer, created from a primitive int and read back as one by
 * getValue().
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarInt32;

/**
 * A signed 32 bit value.
 */
public class nbVarInt32Impl extends nbVarScalarImpl<Integer> implements nbVarInt32 {
    private static final long serialVersionUID = 1L;

    public nbVarInt32Impl(int value) {
        super(value);
    }

    public int getValue() {
        return _value;
    }
}
