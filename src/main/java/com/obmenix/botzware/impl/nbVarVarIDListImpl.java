/*
 * List of variable ID values that adds no members of its own, only fixing the element type of the
 * generic list base.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarVarID;
import com.obmenix.botzware.interfaces.nbVarVarIDList;

/**
 * A list of nbVarVarID values.
 */
public class nbVarVarIDListImpl extends nbVarListImpl<nbVarVarID> implements nbVarVarIDList {
    private static final long serialVersionUID = 1L;
}
