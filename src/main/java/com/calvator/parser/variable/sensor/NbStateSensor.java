package com.calvator.parser.variable.sensor;

import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.UInt32Type;

/**
 * This class represents a state sensor.
 */
public class NbStateSensor
    extends NbSensor
{
    public String getStringValue()
    {
        NlsStringListType  list = (NlsStringListType)get(SLOT_ENUM);
        if (list != null)
        {
            UInt32Type  data = (UInt32Type)getValue();
            return list.getStringValue((int)data.getValue());
        }
        // If the enum is not supported then return NULL
        return null;
    }
}
