/*
 * Reads one sensor type from a variable struct. The constructor takes the "type" string as the id,
 * wraps the "label" string as an NLS string, and scans the "flags" string list for "needsunits". A
 * field that is absent, null-valued or of another variable class leaves its member unset, so
 * getType can return null and needsUnits false. toString shows the label.
 */
package com.calvator.device.model.devscan;

import com.obmenix.botzware.impl.nbVarGenericStringImpl;
import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;

import java.util.Iterator;

public class DeviceScanDDFNumSensorType
{
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_LABEL = "label";
    private static final String FIELD_FLAGS = "flags";

    private nbVarNLSString _label;
    private String _sensorTypeId;
    private boolean _needsUnits;

    public DeviceScanDDFNumSensorType(nbVarStruct struct)
    {
        nbVarValue v;

        // Parse "Type".
        v = struct.get(FIELD_TYPE);
        // Only a non-null generic string counts; any other value class is skipped without error.
        if (v != null && !v.isVarNull() && v instanceof nbVarGenericStringImpl)
        {
            _sensorTypeId = ((nbVarGenericStringImpl) v).getValue();
        }

        // Parse "Label".
        v = struct.get(FIELD_LABEL);
        if (v != null && !v.isVarNull() && v instanceof nbVarGenericStringImpl)
        {
            _label = VarUtils.makeNLSString(((nbVarGenericStringImpl) v).getValue());
        }

        // Parse "Flags".
        v = struct.get(FIELD_FLAGS);
        if (v != null && !v.isVarNull() && v instanceof nbVarStringList)
        {
            // Elements are cast to nbVarString; the match is case-sensitive and the loop stops at
            // the first hit.
            Iterator iterator = ((nbVarStringList) v).iterator();
            while (iterator.hasNext())
            {
                nbVarString s = (nbVarString) iterator.next();
                if (!s.isVarNull() && "needsunits".equals(s.getValue()))
                {
                    _needsUnits = true;
                    break;
                }
            }
        }
    }

    public String getType()
    {
        return _sensorTypeId;
    }

    public String getLabel()
    {
        // An empty string stands in when no label was parsed.
        return _label == null ? "" : _label.getValue();
    }

    public boolean needsUnits()
    {
        return _needsUnits;
    }

    @Override
    public String toString()
    {
        return getLabel();
    }
}
