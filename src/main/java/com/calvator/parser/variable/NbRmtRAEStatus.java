/*
 * Reads the current remote-access clients and their descriptions from the status variable
 * nbRmtRAEStat, as two string lists.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;

import java.util.List;

public class NbRmtRAEStatus extends Variable<DataType>
{
    public static final String CONFIG_VARID = "nbRmtRAEStat";
    
    protected static final String FIELD_CURRENT_CLIENTS = "serials";
    protected static final String FIELD_CURRENT_DESC = "descs";
    
    public NbRmtRAEStatus() 
    {
        super(CONFIG_VARID, "/nbRmtRAEStatus");
    }
    
    public List<StringType> getCurrentClientsList() 
    {
        // Expects the serials field to be present, since the cast and getList run without a null
        // check. The descs getter below works the same way.
        return ((StringListType)getStruct().get(FIELD_CURRENT_CLIENTS)).getList();
    }
    
    public List<StringType> getCurrentDescList() 
    {
        return ((StringListType)getStruct().get(FIELD_CURRENT_DESC)).getList();
    }
}
