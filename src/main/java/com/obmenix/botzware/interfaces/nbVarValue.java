package com.obmenix.botzware.interfaces;

import java.io.Serializable;

/**
 * A variable value. Its <code>toString()</code> gives the bare value.
 */
public interface nbVarValue extends Serializable {
    /**
     * @return <code>true</code> if this value is null
     */
    boolean isVarNull();

    /**
     * Make this value null.
     */
    void setToNull();
}
