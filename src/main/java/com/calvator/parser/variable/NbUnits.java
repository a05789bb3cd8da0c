package com.calvator.parser.variable;

import com.obmenix.isxc.util.Units;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringType;

import java.util.HashMap;
import java.util.Map;

/**
 * Units used on the IPS device.  Some units can be marked as being
 * alternates to other units.  Conversion is done using:
 * value * alternate_scale + alternate_add
 */
public class NbUnits
	extends Variable<DataType>
{

	/**
	 * Slot containing the reference to the alternate unit for this unit.
	 */
	public static final String	FIELD_ALTERNATE			= "alternate";

	/**
	 * Slot containing the value to add after scaling values of the base
	 * unit to translate it to this units form.
	 */
	public static final String	FIELD_ALTERNATE_ADD			= "alternate_add";

	/**
	 * Slot containing the value to scale values from the base
	 * unit to translate it to this units form.
	 */
	public static final String	FIELD_ALTERNATE_SCALE		= "alternate_scale";

	/**
	 * Does this unit belong to the system.metric_units group? - boolean
	 */
	public static final String	FIELD_ISMETRIC				= "ismetric";

	/**
	 * Short label for these units - nls(string)
	 */
	public static final String	FIELD_SHORT_LABEL			= "shortlabel";

	/**
	 * The DDF unit id.
	 */
	public static final String	FIELD_DDFUNITID			= "ddfunitid";


	private static final Map<String, NbUnits> CACHE = new HashMap<String, NbUnits>();

	/**
	 * @return The cache of units, varidId -> instance
	 */
	public static Map<String, NbUnits> getCache()
	{
		return CACHE;
	}

	/**
	 * Puts the unit in the cache.
	 * @param units
	 */
	public static void putInCache(NbUnits units)
	{
		CACHE.put( units.getId(), units );
	}

	/**
	 * Gets a NbUnits from the cache
	 * @param id The id to retrieve from the cache.
	 * @return The NbUnits or null if it is not in the cache
	 */
	public static NbUnits getFromCache(String id)
	{
		return CACHE.get( id );
	}



	// Protected constructor for reflection.
	protected NbUnits()
	{
		
	}

	/**
	 * Get the short label of this unit
	 */
	public String getShortLabel()
	{
		return getStruct().getStringValue( FIELD_SHORT_LABEL );
	}

	/**
	 * If the shortlabel is a nls string, this returns the raw string
	 * value of the object.
	 * @return The raw shortlabel string
	 */
	public String getRawShortLabel()
	{
		DataType data = getStruct().get( FIELD_SHORT_LABEL );
		if(data != null)
		{
			if( data instanceof NlsStringType )
			{
				return ((NlsStringType)data).getRaw();
			}
			
			return data.getStringValue();
		}
		
		return null;
	}
	
	/**
	 * Gets the alternate units instance if there is one. If there is not
	 * an alternate units instance then this returns null.
	 * @param units The units to lookup the alternate units in.
	 * @return The alternate units or null.
	 */
	public NbUnits getAlternateUnits(Map<String,NbUnits> units)
	{
		return units.get( getAlternateId() );
	}

	/**
	 * Does this unit need to be converted to an alternate value set?
	 * @return true if the unit's metric flag differs from the system setting
	 * AND has an alternate unit id value.
	 */
	public boolean needsConversion()
	{
		return Units.isMetric() != isMetric() && getAlternateId() != null;
	}

	/**
	 * Convert the given value using this unit's alternate unit value.
	 * If there is no alternate unit id, no conversion is done.
	 * For convenience, treats as if conversion is not for rate of change.
	 * @param value The value to convert
	 * @return The converted value or the original value if there is no alternate unit.
	 */
	public double convert(double value)
	{
		return convert( value, false );
	}

	/**
	 * Convert the given value using this unit's alternate unit value.
	 * If there is no alternate unit id, no conversion is done.
	 * @param value The value to convert
	 * @param rateOfChange For rate of change values, set to true; the add value is then skipped.
	 * @return The converted value or the original value if there is no alternate unit.
	 */
	public double convert(double value,
		boolean rateOfChange)
	{
		String altId = getAlternateId();
		if(altId != null)
		{
			value *= getAlternateScale();
			if( ! rateOfChange )
			{
				value += getAlternateAdd();
			}
		}
		
		return value;
	}

	/**
	 * Convert the value using this unit's alternate unit value.  This
	 * will create a converted number without losing the type of
	 * number that was given.  If there is no alternate unit, the
	 * original value is returned.
	 * @param value The value to convert.
	 * @param rateOfChange True if this number represents a rate of change.
	 * @return The converted number.
	 */
	public Number convert(Number value,
		boolean rateOfChange)
	{
		String altId = getAlternateId();
		if(altId != null)
		{
			double dval = value.doubleValue();
			dval = convert( dval, rateOfChange );
			
			if( value instanceof Double )
			{
				value = Double.valueOf( dval );
			}
			else if( value instanceof Long )
			{
				value = Long.valueOf( (long)dval );
			}
			else if( value instanceof Integer )
			{
				value = Integer.valueOf( (int)dval );
			}
			else if( value instanceof Float )
			{
				value = Float.valueOf( (float)dval );
			}
		}
		
		return value;
	}

	/**
	 * @return true if in metric group
	 */
	public boolean isMetric()
	{
		return getStruct().getBoolean( FIELD_ISMETRIC );
	}

	/**
	 * Get the varidId of the alternate units for this unit.
	 * @return AlternateUnits Varid or null if not defined
	 */
	public String getAlternateId()
	{
		return getStruct().getStringValue( FIELD_ALTERNATE );
	}

	/**
	 * Get the value that is added to this units value after it is scaled
	 * by the alternate_scale value.
	 * @return to add
	 */
	public double getAlternateAdd()
	{
		return getStruct().getDouble( FIELD_ALTERNATE_ADD );
	}

	/**
	 * Get the value that this units value is to be scaled by before
	 * the alternate_add value is added to it.
	 * @return to scale by.
	 */
	public double getAlternateScale()
	{
		return getStruct().getDouble( FIELD_ALTERNATE_SCALE );
	}

	/**
	 * @return The DDF unit that this unit represents.
	 */
	public String getDDFUnitId()
	{
		return getStruct().getStringValue( FIELD_DDFUNITID );
	}

	/**
	 * Gets a display label that contains the shortlabel and label, style is:
	 * shortlabel (label)
	 */
	public String getVerboseLabel()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( getShortLabel() );
		sb.append( " (" );
		sb.append( getLabel() );
		sb.append(')');
		return sb.toString();
	}
}
