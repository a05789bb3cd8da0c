/*
 * Exposes the nbDebugLevel variable's value as an int, treating that value as a UInt32Type.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.UInt32Type;

public class NbDebugLevelCls extends Variable<DataType> {
    public static final String GLOBAL_DEBUG_ID = "nbDebugLevel";

    
    /**
     * @return the debug level as an int
     */

    public int getLevel() {
        // If no value is set, calling getValue() on the null result throws NullPointerException.
        return (int)((UInt32Type)getValue()).getValue();
    }

    public void setLevel(int level) {
        UInt32Type data = (UInt32Type)getValue();
        
        // A new value is created and attached only when none exists, and the level is then set on
        // it either way.
        if (data == null) {
            data = new UInt32Type(level);
            setValue(data);
        }
        
        data.setValue(level);
    }
}
