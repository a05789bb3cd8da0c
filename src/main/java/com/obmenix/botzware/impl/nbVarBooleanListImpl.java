/*
 * A list variable whose elements are nbVarBoolean values; list behaviour and the null flag come
 * from nbVarListImpl.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarBoolean;
import com.obmenix.botzware.interfaces.nbVarBooleanList;

/**
 * A list of nbVarBoolean values.
 */
public class nbVarBooleanListImpl extends nbVarListImpl<nbVarBoolean> implements nbVarBooleanList {
    private static final long serialVersionUID = 1L;
}
