/*
 * Translatable string value type; its constructor passes the given string unchanged to the generic
 * string base class.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarNLSString;

/**
 * A translatable (NLS) string value.
 */
public class nbVarNLSStringImpl extends nbVarGenericStringImpl implements nbVarNLSString {
    private static final long serialVersionUID = 1L;

    public nbVarNLSStringImpl(String value) {
        super(value);
    }
}
