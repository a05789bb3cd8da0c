package com.obmenix.botzware.interfaces;

/**
 * A translatable (NLS) string; <code>toString()</code> gives its text.
 */
public interface nbVarNLSString extends nbVarValue {
    String getValue();

    void setValue(String value);
}
