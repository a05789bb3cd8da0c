package com.obmenix.botzware.interfaces;

/**
 * A password value.
 */
public interface nbVarPassword extends nbVarValue {
    String getValue();
}
