/*
 * Exposes a client-side link status: the remote address string and the list of linked pod ids,
 * both read straight from the struct.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.VaridListType;

public class NbRmtLinkCliStatus extends Variable<DataType>
{
    private static final String FIELD_ADDRESS = "address";
    private static final String FIELD_PODS = "podids";

    public String getRemoteHostname()
    {
        return getStruct().getStringValue(FIELD_ADDRESS);
    }
    
    public VaridListType getLinkedEnclosures()
    {
        // Returns null when the struct has no podids field.
        return (VaridListType)getStruct().get(FIELD_PODS);
    }
}
