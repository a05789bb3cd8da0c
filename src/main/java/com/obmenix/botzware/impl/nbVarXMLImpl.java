/*
 * XML value type; its constructor passes the given text unchanged to the generic string base
 * class.
 */
package com.obmenix.botzware.impl;

import com.obmenix.botzware.interfaces.nbVarXML;

/**
 * An XML value.
 */
public class nbVarXMLImpl extends nbVarGenericStringImpl implements nbVarXML {
    private static final long serialVersionUID = 1L;

    public nbVarXMLImpl(String value) {
        super(value);
    }
}
