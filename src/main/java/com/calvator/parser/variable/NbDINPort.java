/*
 * Adds sensor-definition and capability accessors to a port variable. A sensor type is attached by
 * storing its struct, tagged with the type id, in the nbDINSensorDef slot. getTypeId,
 * getSensorClass and isType then read that slot back and return null or false when it is absent.
 * Capability flags come from separate boolean slots, each with its own default, and ports compare
 * by their default label.
 */
package com.calvator.parser.variable;

import com.calvator.nls.NLSComparator;
import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;

public class NbDINPort extends NbPort
{
    final public static String SLOT_DIN_SENSOR_DEF = "nbDINSensorDef";
    final private static String FIELD_TYPEID = "typeid";
    final private static String SLOT_SUPPORTS_AVG = "nbDINSupportsAverage";
    final private static String SLOT_SUPPORTS_RMS = "nbDINSupportsRMS";
    final private static String SLOT_SUPPORTS_DRY = "nbDINSupportsDryContact";
    final private static String SLOT_SUPPORTS_4TO20 = "nbDINSupports4to20mA";

    public boolean isType( NbDINSensorType type )
    {
        // Returns false when the port has no sensor definition, since getTypeId then returns null.
        return type.getId().equals( getTypeId() );
    }

    public String getTypeId()
    {
        StructType struct = (StructType)get(SLOT_DIN_SENSOR_DEF);
        
        if (struct != null)
            return struct.getStringValue(FIELD_TYPEID);
            
        return null;
    }
    
    /**
     * Updates the variable to represent the original DIN config plus
     * the given (user-defined) info.
     */
    public void setDINSensorType( NbDINSensorType type )
    {
        if (type != null)
        {
            // The typeid member is added to the struct from type.getValue() before the struct is
            // stored; that member is what later lets getTypeId match this port against the type.
            StructType struct = (StructType)type.getValue();
            struct.put(FIELD_TYPEID, new VaridType(type.getId()));
            put(SLOT_DIN_SENSOR_DEF, struct);
        }
        else
        {
            // Passing null clears the definition, after which getTypeId and getSensorClass return
            // null.
            remove( SLOT_DIN_SENSOR_DEF );
        }
    }

    public String getSensorClass()
    {
        StructType struct = (StructType)get(SLOT_DIN_SENSOR_DEF);
        
        if (struct != null)
            return struct.getStringValue("class");
            
        return null;
    }
    
    public StructType getDINSensorDefinition()
    {
    	return (StructType)get(SLOT_DIN_SENSOR_DEF);
    }
    
    public boolean supportsAverage()
    {
        // Average, RMS and dry-contact support default to true when their slot is absent.
        boolean rc = true;
        BoolType data = (BoolType)get(SLOT_SUPPORTS_AVG);
        if ( data != null )
            rc = data.getValue();
        return rc;
    }
    
    public boolean supportsRMS()
    {
        boolean rc = true;
        BoolType data = (BoolType)get(SLOT_SUPPORTS_RMS);
        if ( data != null )
            rc = data.getValue();
        return rc;
    }
    
    public boolean supportsDryContact()
    {
        boolean rc = true;
        BoolType data = (BoolType)get(SLOT_SUPPORTS_DRY);
        if ( data != null )
            rc = data.getValue();
        return rc;
    }
    public boolean supports4to20mA()
    {
        // Unlike the other capability flags, 4-20 mA support defaults to false when its slot is
        // absent.
        boolean rc = false;
        BoolType data = (BoolType)get(SLOT_SUPPORTS_4TO20);
        if ( data != null )
            rc = data.getValue();
        return rc;
    }
    
    /**
     * Compare using NLSComparator
     */
    public int compareTo(Variable<DataType> obj)
    {
        // The argument must be an NbDINPort, or the cast throws ClassCastException.
        NbDINPort port = (NbDINPort)obj;
        return NLSComparator.getInstance().compare(getDefaultLabel(), port.getDefaultLabel());
    }
    
}
