package com.calvator.parser.variable;

import com.calvator.parser.datatype.VaridType;

public class NbDCALEnclosure extends NbEnclosure
{
    final public static String SLOT_DCALCFG_ID = "nbDCALCfgID";
    
    protected NbDCALEnclosure()
    {
        super();
    }
    
    /**
     * @return the config object var, tagged on to this var.
     */
    public String getConfigObjectVarId()
    {
        // This reads the slot from the variable itself; a missing slot returns null.
        VaridType varid = (VaridType) get(SLOT_DCALCFG_ID);
        
        return null!=varid ? varid.getValue() : null;
    }
}
