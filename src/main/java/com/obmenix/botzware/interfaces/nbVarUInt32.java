package com.obmenix.botzware.interfaces;

/**
 * An unsigned 32 bit value.
 */
public interface nbVarUInt32 extends nbVarValue {
    long getValue();
}
