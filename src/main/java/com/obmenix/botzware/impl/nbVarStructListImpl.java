/*
 * List of struct values that adds no members of its own, only fixing the element type of the
 * generic list base.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarStructList;

/**
 * A list of nbVarStruct values.
 */
public class nbVarStructListImpl extends nbVarListImpl<nbVarStruct> implements nbVarStructList {
    private static final long serialVersionUID = 1L;
}
