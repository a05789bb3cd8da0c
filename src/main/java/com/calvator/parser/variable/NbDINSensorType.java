/*
 * Builds DIN sensor type variables whose value is a struct holding a class string, a version of 1
 * and a parms sub-struct taken from dry-contact or analog parameters. The copy constructors start
 * from an existing type and then replace its value with a newly built struct. getSensorLabel uses
 * the class string to choose which parameter wrapper to read the label from.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.Int64Type;
import com.calvator.parser.datatype.StructType;

public class NbDINSensorType extends NbSensorType
{
	final public static String DRY_CONTACT = "DRY";
	final public static String ANALOG = "ANALOG";
	final public static String FOURTO20 = "4TO20MA";
    final public static String ZEROTO5 = "0TO5V";
    
	public NbDINSensorType() { }
	    
    public NbDINSensorType( DryContactParms parms )
    { 
        super("nbDINSensorType_*", "/nbDINSensorType");

        setValue( createDryContactStruct( parms ) );
    }

    public NbDINSensorType( AnalogParms parms, String type )
    {
        super("nbDINSensorType_*", "/nbDINSensorType");
    
        // The caller's type string becomes the class, so analog, 4-20 mA and 0-5 V sensors share
        // one struct layout.
        setValue( createAnalogStruct( parms, type ) );
    }

    
    public NbDINSensorType( NbDINSensorType din, DryContactParms parms )
    { 
        super( din );

        setValue( createDryContactStruct( parms ) );
    }

    public NbDINSensorType( NbDINSensorType din, AnalogParms parms, String type )
    {
        super( din );
        
        setValue( createAnalogStruct( parms, type ) );
    }
    
    
    public DryContactParms getDryContactParms()
    {
    	// Wraps the parms member whatever class is stored, so callers pick the wrapper that
    	// matches getSensorClass.
    	return new DryContactParms( (StructType)getStruct().get( "parms" ));
    }
    
    public AnalogParms getAnalogParms()
    {
    	return new AnalogParms( (StructType)getStruct().get( "parms" ));
    }
    
    private StructType createDryContactStruct( DryContactParms parms )
    {
        StructType struct = new StructType();

        struct.setString( "class", NbDINSensorType.DRY_CONTACT );
        
        // The version is fixed at 1 for both struct layouts.
        struct.put( "ver", new Int64Type( 1L ));
        struct.put( "parms", parms.getStruct() ); 
        
        return struct;
    }

    private StructType createAnalogStruct( AnalogParms parms, String type )
    {
        StructType struct = new StructType(); 

        struct.setString( "class", type );
        struct.put( "ver", new Int64Type( 1L ));
        struct.put( "parms", parms.getStruct() ); 
        
        return struct;
    }

	@Override
	public String getSensorLabel() {
		String sensorLabel = null;
		
		// Classes other than the four constants leave the label null.
		if (getSensorClass().equals(DRY_CONTACT)) {
			sensorLabel = getDryContactParms().getSensorLabel();
		} else if (getSensorClass().equals(ANALOG) ||
				   getSensorClass().equals(FOURTO20) ||
				   getSensorClass().equals(ZEROTO5)) {
			sensorLabel = getAnalogParms().getSensorLabel();
		}
		
		return sensorLabel;
	}
}
