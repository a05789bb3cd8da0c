/*
 * Struct value made of an insertion-ordered map from slot names to values plus a null flag.
 * setToNull only sets the flag and keeps the entries, and no method here clears the flag.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;

import java.util.LinkedHashMap;

/**
 * A structure of named values.
 */
public class nbVarStructImpl extends LinkedHashMap<String, nbVarValue> implements nbVarStruct {
    private static final long serialVersionUID = 1L;

    private boolean _null;

    public boolean isVarNull() {
        return _null;
    }

    public void setToNull() {
        _null = true;
    }
}
