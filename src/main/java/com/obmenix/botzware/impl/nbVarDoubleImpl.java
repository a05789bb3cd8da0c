package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarDouble;

/**
 * A double value.
 */
public class nbVarDoubleImpl extends nbVarScalarImpl<Double> implements nbVarDouble {
    private static final long serialVersionUID = 1L;

    public nbVarDoubleImpl(double value) {
        super(value);
    }

    public double getValue() {
        return _value;
    }
}
