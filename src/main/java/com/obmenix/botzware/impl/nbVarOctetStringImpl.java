package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarOctetString;

import java.util.Arrays;

/**
 * A string of octets.
 */
public class nbVarOctetStringImpl extends nbVarScalarImpl<short[]> implements nbVarOctetString {
    private static final long serialVersionUID = 1L;

    public nbVarOctetStringImpl(short[] value) {
        super(value);
    }

    public short[] getValue() {
        return _value;
    }

    @Override
    public String toString() {
        return isVarNull() ? "" : Arrays.toString(_value);
    }
}
