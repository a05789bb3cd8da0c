package com.obmenix.botzware.impl;

import java.util.Arrays;

/**
 * A string of octets.
 */
public class nbVarOctetStringImpl extends nbVarScalarImpl<short[]> {
    private static final long serialVersionUID = 1L;

    public nbVarOctetStringImpl(short[] value) {
        super(value);
    }

    @Override
    public String toString() {
        return isVarNull() ? "" : Arrays.toString(_value);
    }
}
