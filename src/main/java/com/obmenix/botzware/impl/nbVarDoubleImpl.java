/*
 * A scalar variable holding a Double, created from a primitive double.
 */
package com.obmenix.botzware.impl;

/**
 * A double value.
 */
public class nbVarDoubleImpl extends nbVarScalarImpl<Double> {
    private static final long serialVersionUID = 1L;

    public nbVarDoubleImpl(double value) {
        super(value);
    }
}
