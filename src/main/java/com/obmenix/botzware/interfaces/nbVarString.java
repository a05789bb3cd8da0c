package com.obmenix.botzware.interfaces;

/**
 * A string value.
 */
public interface nbVarString extends nbVarValue {
    String getValue();
}
