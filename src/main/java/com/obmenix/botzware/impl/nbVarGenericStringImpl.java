package com.obmenix.botzware.impl;

/**
 * Base of the values held as a string (string, NLS string, password, variable ID, XML).
 */
public abstract class nbVarGenericStringImpl extends nbVarScalarImpl<String> {
    private static final long serialVersionUID = 1L;

    protected nbVarGenericStringImpl(String value) {
        super(value);
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        set(value);
    }
}
