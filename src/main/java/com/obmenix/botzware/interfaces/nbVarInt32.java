package com.obmenix.botzware.interfaces;

/**
 * A signed 32 bit value.
 */
public interface nbVarInt32 extends nbVarValue {
    int getValue();
}
