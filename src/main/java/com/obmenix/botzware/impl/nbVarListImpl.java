package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarValue;

import java.util.ArrayList;

/**
 * Base of the list values.
 *
 * @param <E> type of the elements
 */
public abstract class nbVarListImpl<E extends nbVarValue> extends ArrayList<E> implements nbVarValue {
    private static final long serialVersionUID = 1L;

    private boolean _null;

    public boolean isVarNull() {
        return _null;
    }

    public void setToNull() {
        _null = true;
    }
}
