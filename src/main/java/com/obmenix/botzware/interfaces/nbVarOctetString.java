package com.obmenix.botzware.interfaces;

/**
 * A string of octets.
 */
public interface nbVarOctetString extends nbVarValue {
    short[] getValue();
}
