package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

/**
 * Variable for /nbSurveilSettings.
 * @see com.calvator.parser.datatype.StructType
 */
public class NbSurveilSettings
	extends Variable<DataType>
{

	private static final String FIELD_ENABLE = "enabled";

	protected NbSurveilSettings()
	{
	}

	/**
	 * Copy constructor.
	 * @param var
	 */
	public NbSurveilSettings(NbSurveilSettings var)
	{
		super( var );
	}


	/**
	 * Is surveil enabled on this device?
	 * @return true if surveil is running
	 */
	public boolean isEnabled()
	{
		return getStruct().getBool( FIELD_ENABLE );
	}

	/**
	 * Enable/Disable the surveil system on this device.
	 * @param flag
	 */
	public void setEnabled(boolean flag)
	{
		getStruct().putBool( FIELD_ENABLE, flag );
	}
}
