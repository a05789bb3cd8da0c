package com.obmenix.botzware.interfaces;

/**
 * A signed 64 bit value.
 */
public interface nbVarInt64 extends nbVarValue {
    long getValue();
}
