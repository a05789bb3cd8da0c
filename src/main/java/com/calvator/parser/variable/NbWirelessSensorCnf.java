package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.UInt32Type;

import java.util.List;

/**
 * Variable for /nbWirelessSensorCnf.
 */
public class NbWirelessSensorCnf
	extends Variable<DataType>
{

	private static final String	FIELD_DISCOVER	= "discover";
	private static final String	FIELD_EXCLUDE	= "exclude";
	private static final String	FIELD_TIMEOUT	= "timeout";

	/**
	 * @return The discovery mode.
	 */
	public int getDiscoveryMode()
	{
		return getStruct().getInt( FIELD_DISCOVER );
	}

	/**
	 * @param mode The discovery mode.
	 */
	public void setDiscoveryMode(int mode)
	{
		// Stored as an unsigned 32-bit value and read back with getInt.
		getStruct().setUInt32( FIELD_DISCOVER, mode );
	}

	/**
	 * Get the list of serial numbers to be excluded from being
	 * added as a new sensor.
	 * @return The list of serial numbers
	 */
	public String[] getExcludeList()
	{
		StringListType list = (StringListType) getStruct().get( FIELD_EXCLUDE );
		
		if( list == null )
		{
			// Empty array rather than null, so callers can iterate without a check.
			return new String[0];
		}
		return list.toStringArray();
	}

	/**
	 * Set the exclude list of serial numbers.
	 * @param serials List of serial numbers.
	 */
	public void setExcludeList(List<?> serials)
	{
		StringListType list = new StringListType( serials.size() );
		for(int i = 0; i < serials.size(); i++)
		{
			// Each element is stored in its toString form; a null list or a null element throws
			// NullPointerException.
			list.add( new StringType( serials.get( i ).toString() ) );
		}

		getStruct().put( FIELD_EXCLUDE, list );
	}

	/**
	 * Get the timeout.
	 * @return the timeout, 600 if not set
	 */
	public int getTimeOut()
	{
		UInt32Type value = (UInt32Type) getStruct().get( FIELD_TIMEOUT );
		if( value != null )
		{
			return value.intValue();
		}
		return 600;
	}

	/**
	 * Set the timeout.
	 * @param timeout
	 */
	public void setTimeout(int timeout)
	{
		getStruct().setUInt32( FIELD_TIMEOUT, timeout );
	}
}
