/*
 * Variable ID value type; its constructor passes the given string unchanged to the generic string
 * base class.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarVarID;

/**
 * A variable ID value.
 */
public class nbVarVarIDImpl extends nbVarGenericStringImpl implements nbVarVarID {
    private static final long serialVersionUID = 1L;

    public nbVarVarIDImpl(String value) {
        super(value);
    }
}
