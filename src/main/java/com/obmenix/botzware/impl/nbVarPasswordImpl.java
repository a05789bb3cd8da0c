/*
 * Password value type; its constructor passes the given string unchanged to the generic string
 * base class.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarPassword;

/**
 * A password value.
 */
public class nbVarPasswordImpl extends nbVarGenericStringImpl implements nbVarPassword {
    private static final long serialVersionUID = 1L;

    public nbVarPasswordImpl(String value) {
        super(value);
    }
}
