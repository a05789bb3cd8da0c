/*
 * Builds a unit entry from a struct plus a separately passed label value. The "ddfunitid" string
 * is kept as the id, and "shortlabel" and the passed label are joined into one NLS string of the
 * form "short (label)". Any source that is missing, null-valued or not a generic string
 * contributes an empty string, so a struct with neither label yields " ()". toString returns that
 * joined label.
 */
package com.calvator.device.model.devscan;

import com.obmenix.botzware.impl.nbVarGenericStringImpl;
import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;

public class DeviceScanDDFUnitsType
{
    private static final String FIELD_SHORT_LABEL = "shortlabel";
    private static final String FIELD_DDFUNITID = "ddfunitid";

    private final nbVarNLSString _fullLabel;

    private String _ddfUnitId;

    public DeviceScanDDFUnitsType(nbVarStruct struct, nbVarValue nlslabel)
    {
        nbVarValue v = struct.get(FIELD_DDFUNITID);
        if (v != null && !v.isVarNull() && v instanceof nbVarGenericStringImpl)
        {
            _ddfUnitId = ((nbVarGenericStringImpl) v).getValue();
        }

        String label = "";
        String slabel = "";
        v = nlslabel;
        if (v != null && !v.isVarNull() && v instanceof nbVarGenericStringImpl)
        {
            label = ((nbVarGenericStringImpl) v).getValue();
        }

        v = struct.get(FIELD_SHORT_LABEL);
        if (v != null && !v.isVarNull() && v instanceof nbVarGenericStringImpl)
        {
            slabel = ((nbVarGenericStringImpl) v).getValue();
        }
        // For example, short label "degC" and label "Celsius" give "degC (Celsius)".
        _fullLabel = VarUtils.makeNLSString(slabel + " (" + label + ")");
    }

    public String getDDFUnitId()
    {
        return _ddfUnitId;
    }

    public String getVerboseLabel()
    {
        return _fullLabel.getValue();
    }

    @Override
    public String toString()
    {
        return getVerboseLabel();
    }
}
