/*
 * Reads and writes the default route as a variable id held in a VaridType value.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.VaridType;

public class NbDefaultRouteCls extends Variable<DataType> {
    public String getDefaultRouteId() {
        String routeId = null;
        VaridType varId = (VaridType)getValue();
        
        if (varId != null) {
            routeId = varId.getStringValue();
        }
        
        return routeId;
    }
    
    public void setDefaultRouteId(String interfaceVarId) {
        VaridType varId = (VaridType)getValue();
        
        // When no value is present this does nothing; unlike the debug level setter, it never
        // creates one.
        if (varId != null) {
            varId.setValue(interfaceVarId);
        }
    }
}
