/*
 * A scalar variable holding a Boolean, created from a primitive boolean and read back as one by
 * getValue().
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarBoolean;

/**
 * A boolean value.
 */
public class nbVarBooleanImpl extends nbVarScalarImpl<Boolean> implements nbVarBoolean {
    private static final long serialVersionUID = 1L;

    public nbVarBooleanImpl(boolean value) {
        super(value);
    }

    public boolean getValue() {
        return _value;
    }
}
