package com.obmenix.botzware.interfaces;

/**
 * A boolean value.
 */
public interface nbVarBoolean extends nbVarValue {
    boolean getValue();
}
