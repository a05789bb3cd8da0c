/*
 * Plain string value type; its constructor passes the given string unchanged to the generic string
 * base class.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarString;

/**
 * A string value.
 */
public class nbVarStringImpl extends nbVarGenericStringImpl implements nbVarString {
    private static final long serialVersionUID = 1L;

    public nbVarStringImpl(String value) {
        super(value);
    }
}
