/*
 * Persists a single enabled flag under the fixed id nbNMSStatus. Both accessors go through
 * getStruct(), so the constructor installs an empty struct before calling setEnabled. New
 * instances start disabled.
 */
package com.calvator.model.nms;

import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

public class NMSStatus
    extends PersistentImpl<nbVarValue>
{
    private static final long serialVersionUID = -1362039077311981193L;

    public static final String VAR_ID = "nbNMSStatus";
    public static final String CLASS_PATH = "/nbNMS/nbNMSStatus";
    public static final String FIELD_ENABLED = "enabled";

    public NMSStatus()
    {
        setId(VAR_ID);
        setClassPath(CLASS_PATH);
        setValue(VarUtils.makeStruct(null));
        setEnabled(false);
    }


    public boolean getEnabled()
    {
        // The flag is read with VarUtils.getStructBoolean instead of a direct cast.
        return VarUtils.getStructBoolean(getStruct(), FIELD_ENABLED);
    }

    public void setEnabled(boolean v)
    {
        getStruct().put(FIELD_ENABLED, VarUtils.makeBoolean(v));
    }
}
