/*
 * Reads the capacity limits of a remote link from the variable's struct as integers, and reports
 * licensing from a separate slot on the variable. A missing slot counts as licensed.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;

public class NbRmtLinkCap extends Variable<DataType>
{
    private static final String FIELD_MAX_LINKS = "max_links";
    private static final String FIELD_MAX_PODS = "max_pods";
    private static final String FIELD_MAX_CAMERA_PODS = "max_camera_pods";
    
    private static final String SLOT_IS_LICENSED = "nbIsLicensed";
    
    public int getMaxLinks()
    {
        return getStruct().getInt(FIELD_MAX_LINKS);
    }
    
    public int getMaxPods()
    {
        return getStruct().getInt(FIELD_MAX_PODS);
    }
    
    public int getMaxCameraPods()
    {
        return getStruct().getInt(FIELD_MAX_CAMERA_PODS);
    }
    
    public boolean isLicensed()
    {
        // The licensing flag is read with get on the variable itself, not from the struct the
        // capacity getters use. The cast requires the slot to hold a BoolType whenever it is
        // present.
        BoolType data = (BoolType)get(SLOT_IS_LICENSED);
        if (data != null) {
            return data.getValue();
        } else {
            return true;
        }
    }
}
