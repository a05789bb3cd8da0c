package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.ListType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.variable.sensor.NbSensor;

import java.util.Arrays;

/**
 * Variable for nbSensorSet.
 * The value of this variable is a list of sensor ids.
 */
public class NbSensorSet
	extends Variable<DataType>
	implements NbIconable
{

	/**
	 * Enclosure ID slot
	 */
	protected static final String	SLOT_ENC_ID			= "nbEncID";

	/**
	 * Error status slot.
	 */
	protected static final String	SLOT_ERROR_STATUS	= "nbErrorStatus";

	/**
	 * Array of sensorId's.  This is generated from the sensorset list
	 * using toStringArray() and sorting so it can be searched
	 * using binary search.
	 */
	private String[] _sensorIds;

	/**
	 * @return true if this is the alerting sensor set - nbSensorSet_Alerting
	 */
	public boolean isAlertingSensorSet()
	{
		return "nbSensorSet_Alerting".equals( getId() );
	}

	/**
	 * Does this sensor set contain the given sensor?
	 * @param sensor
	 * @return true if sensor set contains this sensor
	 */
	public boolean contains(NbSensor sensor)
	{
		if(sensor == null)
		{
			return false;
		}
		
		return contains( sensor.getId() );
	}

	/**
	 * Does this sensor set contain the given sensor?
	 * @param sensorId
	 * @return true if sensor set contains this sensor
	 */
	public boolean contains(String sensorId)
	{
		if( sensorId == null )
		{
			return false;
		}

		// The sorted id array is built on the first lookup and reused by later calls; binarySearch
		// needs it sorted.
		if( _sensorIds == null )
		{
			ListType<?> list = (ListType<?>)getValue();
			// With no list nothing is cached, so a later call tries the build again.
			if( list == null )
			{
				return false;
			}

			_sensorIds = list.toStringArray();
			Arrays.sort(_sensorIds);
		}

		return Arrays.binarySearch( _sensorIds, sensorId ) >= 0;
	}

	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.NbIconable#getIconName()
	 */
	@Override
	public String getIconName()
	{
		StringListType icons = (StringListType)get( "nbEncMenuIcons" );
		ListType<?> sensors = (ListType<?>)getValue();
		if(icons != null)
		{
			// The icon list must hold at least three entries: index 2 is the empty-set icon and
			// index 1 the non-empty one. A null sensor list counts as empty.
			if( sensors == null || sensors.size() == 0 )
				return "/menu-images/" + icons.get(2).getStringValue();
			else
				return "/menu-images/" + icons.get(1).getStringValue();
		}
		else
		{
			if( sensors == null || sensors.size() == 0 )
				return "/menu-images/menu_link_alertset.gif";
			else
				return "/menu-images/menu_link_alertset_error.gif";
		}
	}

	/**
	 * @return The value of the nbEncID slot.
	 */
	public String getEnclosureId()
	{
		return getStringValue( SLOT_ENC_ID );
	}
}
