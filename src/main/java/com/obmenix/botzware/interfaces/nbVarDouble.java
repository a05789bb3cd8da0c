package com.obmenix.botzware.interfaces;

/**
 * A double value.
 */
public interface nbVarDouble extends nbVarValue {
    double getValue();
}
