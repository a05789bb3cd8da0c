package com.obmenix.botzware.interfaces;

/**
 * A variable ID value.
 */
public interface nbVarVarID extends nbVarValue {
    String getValue();
}
