package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.UInt32Type;
import com.calvator.parser.datatype.VaridType;

/**
 * The NbPort represents a port on either the CalvaTor appliance
 * or on an enclosure board.
 *
 */
public class NbPort extends Variable<DataType>
{
    /**
     * The slot name used by the appliance to hold the default label.
     */
    public static final String SLOT_DEF_LABEL = "nbDefLabel";

    /**
     * The slot name used to hold the nbEnum structure.
     */
    private static final String SLOT_ENUM = "nbEnum";

    /**
     * The slot name used to hold the enclosure ID.
     */
    private static final String SLOT_ENC_ID = "nbEncID";

    /**
     *  port states
     */
    private static final int DISCONNECTED  = 0;
    private static final int ERROR         = 1;
    private static final int NORMAL        = 2;


    public boolean isDisconnected()
    {
        return (this.getState() == DISCONNECTED);
    }

    public boolean isError()
    {
        return (this.getState() == ERROR);
    }

    public boolean isNormal()
    {
        return (this.getState() == NORMAL);
    }

    /**
     * Class cannot be used as a source sensor
     *
     * @return null String
     */
    public String getTypeId()
    {
        return null;
    }

    /**
     * Checks whether the given variable has this object's
     * identifier as its port identifier.
     *
     * @return <code>true</code> if the port identifier
     *         matches this object's identifier;
     *         <code>false</code> otherwise.
     */
    public boolean contains(Variable<?> var)
    {
        VaridType varid = (VaridType) var.get("nbPortID");
        if (varid != null)
        {
            return this.getId().equals(varid.getValue());
        }
        return false;
    }

    /**
     * Gets the default label assigned to this port.
     *
     * @return default port label string
     */
    public String getDefaultLabel()
    {
        return getStringValue(SLOT_DEF_LABEL);
    }

    /**
     * Sets the default label assigned to this port.
     *
     * @param newDefault
     *               the port label string
     */
    public void setDefaultLabel(String newDefault)
    {
        this.remove(SLOT_DEF_LABEL);
        this.put(SLOT_DEF_LABEL, new StringType(newDefault));
    }

    /**
     * Gets the enclosure ID assigned to this port.
     *
     * @return enclosure id associated with this port
     */
    public String getEnclosureId()
    {
        return getStringValue(SLOT_ENC_ID);
    }

    /**
     * Sets the enclosure ID assigned to this port.
     *
     * @param encId
     *               the enclosure id string
     */
    public void setEnclosureId(String encId)
    {
        StringType oldEncId = (StringType) this.get(SLOT_ENC_ID);
        if (oldEncId != null)
        {
            this.remove(SLOT_ENC_ID);
        }
        this.put(SLOT_ENC_ID, new StringType(encId));
    }

    /**
     * Returns the current state based on the get enum.
     *
     * @return the current state of the port
     */
    public String getStringValue()
    {
        NlsStringListType list = (NlsStringListType) this.get(SLOT_ENUM);
        if (list != null)
        {
            return list.getStringValue(this.getState());
        }
        return null;
    }

    /**
     * Gets the state value of the variable.
     *
     * @return int representation of the desired state
     */
    private int getState()
    {
        UInt32Type port = (UInt32Type) this.getValue();
        return (int)port.getValue();
    }

}
