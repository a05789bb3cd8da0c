/*
 * Holds the sensors linked to a camera as a VaridListType under the key list, plus an overlay
 * position code stored as unsigned 32-bit under buttonpos. The contains method walks that list to
 * test membership by sensor id.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridListType;
import com.calvator.parser.variable.sensor.NbSensor;

public class CameraAssocSensors
{
    private static final String FIELD_VARIDLIST = "list";
    private static final String FIELD_BUTTONPOS = "buttonpos";

    /**
     * Codes for setOverlayPosition: 0 means no overlay, and 1 to 4 name the four corners.
     */
    public static final int NO_OVERLAY = 0;
    public static final int OVERLAY_TOP_LEFT = 1;
    public static final int OVERLAY_TOP_RIGHT = 2;
    public static final int OVERLAY_BOTTOM_LEFT = 3;
    public static final int OVERLAY_BOTTOM_RIGHT = 4;

    private final StructType _struct;

    public CameraAssocSensors()
    {
        this(new StructType());
    }

    /*package*/CameraAssocSensors(StructType struct)
    {
        _struct = struct;
    }

    public int getOverlayPosition()
    {
        return _struct.getInt(FIELD_BUTTONPOS);
    }

    public void setOverlayPosition(int value)
    {
        _struct.setUInt32(FIELD_BUTTONPOS, value);
    }

    public VaridListType getSensors()
    {
        return (VaridListType) _struct.get(FIELD_VARIDLIST);
    }

    public void setSensors(VaridListType assocSensors)
    {
        _struct.put(FIELD_VARIDLIST, assocSensors);
    }

    /**
     * Determines if the given sensor is contained in the 'list' field.
     */
    public boolean contains(NbSensor sensor)
    {
        // Returns false for a null sensor or when no list is set. Otherwise it compares each
        // entry's value with the sensor id and stops at the first match; for example, a list [a,
        // b] with sensor id b matches on the second entry.
        boolean rc = false;
        if (sensor != null)
        {
            VaridListType sensorList = getSensors();
            if (sensorList != null)
            {
                for (int i = 0; i < sensorList.size(); i++)
                {
                    if (sensorList.get(i).getValue().equals(sensor.getId()))
                    {
                        rc = true;
                        break;
                    }
                }
            }
        }

        return rc;
    }

    public StructType getStruct()
    {
        return _struct;
    }
}
