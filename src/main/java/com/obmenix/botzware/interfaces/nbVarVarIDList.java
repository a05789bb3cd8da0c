package com.obmenix.botzware.interfaces;

import java.util.List;

/**
 * A list of nbVarVarID values.
 */
public interface nbVarVarIDList extends nbVarValue, List<nbVarVarID> {
}
