package com.obmenix.botzware.interfaces;

/**
 * A float value.
 */
public interface nbVarFloat extends nbVarValue {
    float getValue();
}
