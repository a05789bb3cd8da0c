package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.Int64Type;
import com.calvator.parser.datatype.StringType;

/**
 * Describes a type of sensor: its class and version.
 */
public class NbSensorType
	extends Variable<DataType>
{
	// Protected constructor for reflection.
	protected NbSensorType()
	{
		
	}
	
	/**
	 * Constructor.
	 * @param id The variable id
	 * @param cp The variable class path.
	 */
	protected NbSensorType(String id, String cp)
	{
		super(id, cp);
	}

	/**
	 * @param var
	 */
	protected NbSensorType(Variable<?> var)
	{
		super( var );
	}
	

	/** Name of the class field. */
	protected static final String	FIELD_CLASS		= "class";

	/** Name of the parms field. */
	protected static final String	FIELD_PARMS		= "parms";

	/** Name of the version field. */
	protected static final String	FIELD_VERSION	= "ver";


	public String getSensorClass()
	{
		StringType cls = (StringType)getStruct().get( FIELD_CLASS );
		if(cls != null)
		{
			return cls.getStringValue();
		}

		return null;
	}

	public long getVersion()
	{
		Int64Type version = (Int64Type)getStruct().get( FIELD_VERSION );
		if(version != null)
		{
			return version.getValue();
		}
		
		return 0;
	}
	public String getSensorLabel()
	{
		return null;
	}
}
