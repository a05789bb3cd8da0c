/*
 * List of string values that adds no members of its own, only fixing the element type of the
 * generic list base.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;

/**
 * A list of nbVarString values.
 */
public class nbVarStringListImpl extends nbVarListImpl<nbVarString> implements nbVarStringList {
    private static final long serialVersionUID = 1L;
}
