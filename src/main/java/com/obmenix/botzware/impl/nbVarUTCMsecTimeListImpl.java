/*
 * List of millisecond time values that adds no members of its own, only fixing the element type of
 * the generic list base.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarUTCMsecTime;
import com.obmenix.botzware.interfaces.nbVarUTCMsecTimeList;

/**
 * A list of nbVarUTCMsecTime values.
 */
public class nbVarUTCMsecTimeListImpl extends nbVarListImpl<nbVarUTCMsecTime> implements nbVarUTCMsecTimeList {
    private static final long serialVersionUID = 1L;
}
