/*
 * Unsigned 32-bit value kept as a boxed long in the scalar base. getValue unboxes the stored
 * number, which stays set even after setToNull.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarUInt32;

/**
 * An unsigned 32 bit value.
 */
public class nbVarUInt32Impl extends nbVarScalarImpl<Long> implements nbVarUInt32 {
    private static final long serialVersionUID = 1L;

    public nbVarUInt32Impl(long value) {
        super(value);
    }

    public long getValue() {
        return _value;
    }
}
