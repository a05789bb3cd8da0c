/*
 * A scalar variable holding a Float, created from a primitive float.
 */
package com.obmenix.botzware.impl;

/**
 * A float value.
 */
public class nbVarFloatImpl extends nbVarScalarImpl<Float> {
    private static final long serialVersionUID = 1L;

    public nbVarFloatImpl(float value) {
        super(value);
    }
}
