package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarFloat;

/**
 * A float value.
 */
public class nbVarFloatImpl extends nbVarScalarImpl<Float> implements nbVarFloat {
    private static final long serialVersionUID = 1L;

    public nbVarFloatImpl(float value) {
        super(value);
    }

    public float getValue() {
        return _value;
    }
}
