/*
 * List of translatable string values that adds no members of its own, only fixing the element type
 * of the generic list base.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarNLSStringList;

/**
 * A list of nbVarNLSString values.
 */
public class nbVarNLSStringListImpl extends nbVarListImpl<nbVarNLSString> implements nbVarNLSStringList {
    private static final long serialVersionUID = 1L;
}
