/*
 * Pairs a variable id and a slot id with either a DataType or a type id string, depending on which
 * constructor was used.
 */
package com.calvator.parser;

import com.calvator.parser.datatype.DataType;

public class MetaData
{
    private final String _varId;
    private final String _slotId;
    /**
     * Set only by the DataType constructor and null otherwise.
     */
    private DataType _data;
    /**
     * Set only by the string constructor and null otherwise.
     */
    private String _typeId;
    
    public MetaData(String varid, String slotid, DataType data)
    {
        _varId = varid;
        _slotId = slotid;
        _data = data;
    }
    
    public MetaData(String varid, String slotid, String typeid)
    {
        _varId = varid;
        _slotId = slotid;
        _typeId = typeid;
    }
    
    public String getVarId()
    {
        return _varId;
    }
    
    public String getSlotId()
    {
        return _slotId;
    }
    
    public DataType getData()
    {
        return _data;
    }
    
    public String getTypeId()
    {
        return _typeId;
    }
}
