/*
 * Adds a free-text label, stored and returned as given, to a stored record whose value type is
 * fixed to nbVarValue.
 */
package com.obmenix.varlib.impl;

import com.obmenix.botzware.interfaces.nbVarValue;

/**
 * A stored record with a label.
 */
public class LabeledPersistentImpl extends PersistentImpl<nbVarValue> {
    private static final long serialVersionUID = 1L;

    private String _label;

    public String getLabel() {
        return _label;
    }

    public void setLabel(String label) {
        _label = label;
    }
}
