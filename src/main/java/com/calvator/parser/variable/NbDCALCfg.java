/*
 * Wraps a configuration variable whose struct holds a hostname. Setting the host also sets the
 * variable's label, so after setHost the label equals the new host.
 */
package com.calvator.parser.variable;

public class NbDCALCfg extends Variable<com.calvator.parser.datatype.DataType>
{
	public static final String FIELD_HOSTNAME = "hostname";
	
    public NbDCALCfg()
    {
    	super("nbDCALCfg_*", "/nbDCALCfg");
    }
    
    public NbDCALCfg( NbDCALCfg nbDcalCfg )
    {
        super( nbDcalCfg );
    }
  
    public String getHost()
    {
        return getStruct().getStringValue( FIELD_HOSTNAME );
    }

    public void setHost( String v )
    {
        getStruct().setString( FIELD_HOSTNAME, v );
        
        // the host also serves as the label
        setLabel(v);
    }
    
}
