package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarValue;

/**
 * Base of the single values: holds the value and compares by it.
 *
 * @param <V> type of the value
 */
public abstract class nbVarScalarImpl<V> implements nbVarValue {
    private static final long serialVersionUID = 1L;

    protected V _value;
    private boolean _null;

    protected nbVarScalarImpl(V value) {
        set(value);
    }

    protected void set(V value) {
        _value = value;
        _null = (value == null);
    }

    /**
     * @return the value as an object, <code>null</code> if this value is null
     */
    public Object getObject() {
        return _null ? null : _value;
    }

    public boolean isVarNull() {
        return _null;
    }

    public void setToNull() {
        _null = true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Object v = ((nbVarScalarImpl<?>) o).getObject();
        return getObject() == null ? v == null : getObject().equals(v);
    }

    @Override
    public int hashCode() {
        return getObject() == null ? 0 : getObject().hashCode();
    }

    @Override
    public String toString() {
        return _null ? "" : String.valueOf(_value);
    }
}
