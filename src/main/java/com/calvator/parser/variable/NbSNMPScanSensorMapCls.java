/*
 * Turns a variable's value, read as a list of structs, into sensor map info objects, one for each
 * struct and in the same order.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructListType;

import java.util.ArrayList;
import java.util.List;

/**
 * Sensor map per object
 */
public class NbSNMPScanSensorMapCls extends Variable<DataType>
{
    public List<SNMPScanSensorMapInfo> getSNMPSensorMapInfo()
    {
        StructListType structList = (StructListType)getValue();
        ArrayList<SNMPScanSensorMapInfo> list = new ArrayList<SNMPScanSensorMapInfo>();
        // A missing value gives an empty list rather than null.
        if (structList != null) {
            for (int i = 0; i < structList.size(); i++) {
                list.add(new SNMPScanSensorMapInfo(structList.get(i)));
            }
        }

        return list;
    }

}
