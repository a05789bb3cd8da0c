package com.calvator.parser.variable;

import com.obmenix.varlib.model.devices.Severity;
import com.calvator.parser.datatype.Int32Type;

/**
 * Basic config for rack aware enclosures.
 */
public abstract class RAEConfig
	extends Variable
{
	private static final String FIELD_UNPLUG_SEV = "unplugsev";

	/**
	 * @param id
	 * @param classpath
	 */
	public RAEConfig(String id,
		String classpath)
	{
		super( id, classpath );
	}

	/**
	 * @return The severity that should be used for an unplug
	 */
	public Severity getUnplugSeverity()
	{
		Int32Type slot = (Int32Type) getStruct().get( FIELD_UNPLUG_SEV );
		if( slot != null )
		{
			int value = slot.intValue();
			if(value == -1)
			{
				return Severity.NONE;
			}

			return Severity.getSeverityFromValue( value );
		}

		return Severity.ERROR;
	}
	
	/**
	 * Set the unplug severity.
	 * @param sev
	 */
	public void setUnplugSeverity(Severity sev)
	{
		if(sev.equals( Severity.NONE ) )
		{
			getStruct().setInt32( FIELD_UNPLUG_SEV, -1 );
		}
		else
		{
			getStruct().setInt32( FIELD_UNPLUG_SEV, sev.getValue() );
		}
	}
}
