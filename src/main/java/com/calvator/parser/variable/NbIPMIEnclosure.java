package com.calvator.parser.variable;

import com.obmenix.isxc.util.IPAddress;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.VaridType;

public class NbIPMIEnclosure extends NbEnclosure
{
    /////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////
    private static final String SLOT_IPMICFG_ID = "nbIPMICfgID";

    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////

    // must have a no-arg constructor -- used internally by parser
    protected NbIPMIEnclosure() {
    }

    public boolean contains(NbIPMICfg ipmiCfg) {
        VaridType varid = (VaridType) get(SLOT_IPMICFG_ID);
        if ( varid != null ) {
            return ( varid.getValue().equals(ipmiCfg.getId()) );
        }
        return false;
    }

    /**
     *  Compares on IP address (if this is available)
     */
    @Override
    public int compareTo(Variable<DataType> obj) {
        if ((_ipAddress != null) && (obj instanceof NbIPMIEnclosure)) {
            NbIPMIEnclosure other = (NbIPMIEnclosure) obj;
            if (other._ipAddress != null)
                return _ipAddress.compareTo(other._ipAddress);
        }
        return super.compareTo(obj);
    }

    /**
     * Converts the label to IPAddress
     */
    @Override
    public void finishParse() {
        super.finishParse();
        if (getLabel() != null) {
            try {
                _ipAddress = new IPAddress(getLabel());
            } catch (IllegalArgumentException e) {
                // just ignore, _ipAddress will remain null.
            }
        }
    }

    /**
     * Gets the VarID for the config-object that represents the ISX-device for
     *  this enclosure.
     * @return the config-object variable id, or null if unknown.
     */
    @Override
    public String getConfigObjectVarId() {
        VaridType varid = (VaridType) get(SLOT_IPMICFG_ID);
        return (null != varid) ? varid.getValue() : null;
    }
    
    // private data
    private IPAddress _ipAddress;

};
