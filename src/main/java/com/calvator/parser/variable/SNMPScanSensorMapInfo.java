/*
 * Wraps a StructType describing one sensor mapping and reads its type and label entries and its
 * flags list. The label doubles as the string form, and needsUnits reports whether the flags list
 * holds the entry needsunits.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StructType;

public class SNMPScanSensorMapInfo 
{

    private static final String FIELD_TYPE      = "type";
    private static final String FIELD_CLASS     = "class";
    private static final String FIELD_LABEL     = "label";
    private static final String FIELD_FLAGS     = "flags";

    private final StructType _struct;

    /**
     * Package-private, so only code in this package can wrap a struct this way.
     */
    SNMPScanSensorMapInfo(StructType struct) {
        _struct = struct;
    }

    //----------------------------------------
    // Getters
    //----------------------------------------
    public String getType() {
        return _struct.getStringValue(FIELD_TYPE);
    }

    public String getLabel() {
        return _struct.getStringValue(FIELD_LABEL);
    }

    /**
     * Stops at the first element whose string value equals needsunits exactly. A missing flags
     * entry, an empty list or null elements all give false. The cast expects flags, when present,
     * to be a StringListType.
     */
    public boolean needsUnits() {
        boolean rc              = false;
        StringListType list     = (StringListType) _struct.get(FIELD_FLAGS);
        if (list != null) {
            for (int i = 0 ; i < list.size() ; i++) {
                if ((list.get(i) != null) && list.get(i).getStringValue().equals("needsunits")) {
                    rc = true;
                    break;
                }
            }
        }
        return rc;
    }

    @Override
    public String toString() {
        return getLabel();
    }

}
