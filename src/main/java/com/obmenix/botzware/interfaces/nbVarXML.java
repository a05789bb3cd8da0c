package com.obmenix.botzware.interfaces;

/**
 * An XML value.
 */
public interface nbVarXML extends nbVarValue {
    String getValue();
}
