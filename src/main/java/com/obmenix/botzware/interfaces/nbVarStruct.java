package com.obmenix.botzware.interfaces;

import java.util.Map;

/**
 * A structure of named values.
 */
public interface nbVarStruct extends nbVarValue, Map<String, nbVarValue> {
}
