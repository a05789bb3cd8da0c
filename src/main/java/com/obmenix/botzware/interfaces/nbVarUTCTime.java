package com.obmenix.botzware.interfaces;

/**
 * A UTC time in seconds.
 */
public interface nbVarUTCTime extends nbVarValue {
    long getValue();
}
