package com.calvator.parser.datatype;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Provides implementation to a case whose keys are Strings and values are
 * DataType. Also provides wrappers for get/put of different datatypes.
 */
public abstract class AbstractDataTypeMap implements DataTypeMap, Cloneable
{
	private Map<String, DataType> _map;
	
	/** 
	 * Default constructor. Creates internal Map
	 */
	public AbstractDataTypeMap()
	{
		_map = new HashMap<String, DataType>();
	}
	
	/**
	 * Gets a 32 bit integer from a variable, or 0 if the variable
	 * does not exist
	 *
	 * @param name  name of variable to get
	 * @return  an int
	 */
	@Override
	public int getInt(String name)
	{
		NumberType slot = (NumberType) get(name);
		
		if(slot != null)
		{
			return slot.intValue();
		}
		
		return 0;
	}

	
	/**
	 * Gets an unsigned 32 bit integer from a variable, or 0 if the
	 * variable does not exist
	 *
	 * @param name  name of variable to get
	 * @return  a long, which will be an unsigned int value
	 */
	@Override
	public long getUInt32(String name)
	{
		UInt32Type slot = (UInt32Type) get(name);
		
		if(slot != null)
		{
			return slot.getValue();
		}
		
		return 0;
	}
	

	/**
	 * Puts an integer into the variable set.
	 *
	 * @param name  name of variable to set
	 * @param value  int value to insert
	 */
	@Override
	public void putInt32(String name, int value)
	{
		put(name, new Int32Type(value));
	}
	
	/** 
	 * Puts a UInt into this set
	 */
	@Override
	public void putUInt32(String name, long value)
	{
		put(name, new UInt32Type(value));
	}
	
	public void putInt64(String name, long value)
	{
		put(name, new Int64Type(value));
	}
	
	public long getInt64(String name)
	{
		Int64Type slot = (Int64Type) get(name);
		
		if(slot != null)
		{
			return slot.getValue();
		}
		
		return 0;
	}
	
	public float getFloat(String name)
	{
		FloatType slot = (FloatType) get(name);
		
		if(slot != null)
		{
			return slot.getValue();
		}
		
		return 0;		
	}
	
	public void putFloat(String name, float value)
	{
		put(name, new FloatType(value));
	}
	
	public double getDouble(String name)
	{
		DoubleType slot = (DoubleType) get(name);
		
		if(slot != null)
		{
			return slot.getValue();
		}
		
		return 0;		
	}

	public void putDouble(String name, double value)
	{
		put(name, new DoubleType(value));
	}
	
	/**
	 * Gets a boolean value from a variable
	 *
	 * @param name  name of variable to get
	 * @return  a boolean
	 */
	@Override
	public boolean getBool(String name)
	{
		BoolType slot = (BoolType) get(name);
		
		if(slot != null)
		{
			return slot.getValue();
		}
		
		return false;
	}
	

	/**
	 * Puts a boolean into the variable set.
	 *
	 * @param name  name of variable to set
	 * @param value  boolean value to insert
	 */
	@Override
	public void putBool(String name, boolean value)
	{
		put(name, new BoolType(value));
	}
	

	@Override
	public String getString(String name)
	{
		return getString(name, null);
	}
	/**
	 * Gets a string value from a variable
	 *
	 * @param name  name of variable to get
	 * @param defaultValue  value returned if the variable does not exist
	 * @return  a String
	 */
	public String getString(String name, String defaultValue)
	{
		// this includes nls strings!
		DataType slot = get(name);
		
		if(slot != null)
		{
			return slot.getStringValue();
		}
		
		return defaultValue;
	}
	
    /**
     * Puts a Java String (a raw string) into the variable set.
     * @param name the name of the variable to set (the "slotid")
     * @param value the string data
     */
	@Override
	public void putString(String name, String value)
	{
		put(name, new StringType(value));		
	}
	
	/**
	 * Puts a VaridType into the variable set.
	 * @param name the name of the variable to set (the "slotid")
	 * @param varid the String representation of a VaridType
	 */
	@Override
	public void putVarId(String name, String varid)
	{		
		put(name, new VaridType(varid));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int size()
	{
		return _map.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEmpty()
	{
		return _map.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean containsKey(Object key)
	{
		return _map.containsKey(key);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean containsValue(Object value)
	{
		return _map.containsValue(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DataType get(Object key)
	{
		DataType obj = _map.get(key);
		return obj;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DataType put(String key, DataType value)
	{
		return _map.put(key, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DataType remove(Object key)
	{
		return _map.remove(key);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void putAll(Map<? extends String, ? extends DataType> t)
	{
		_map.putAll(t);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clear()
	{
		_map.clear();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<String> keySet()
	{
		return _map.keySet();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<DataType> values()
	{
		return _map.values();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<Entry<String, DataType>> entrySet()
	{
		return _map.entrySet();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj == this)
		{
			return true;
		}

		if(obj instanceof AbstractDataTypeMap)
		{
			return _map.equals(((AbstractDataTypeMap) obj)._map);
		}
		
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		return _map.hashCode();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		// do a shallow copy first
		try
		{
			AbstractDataTypeMap result = (AbstractDataTypeMap) super.clone();
			
			result._map = new HashMap<String, DataType>(size());
			
			if(!isEmpty())
			{
				for(Entry<String, DataType> entry : entrySet())
				{
					// note: the copy shares the DataType references
					result._map.put(entry.getKey(), entry.getValue());
				}
			}
			
			return result;
		}
		catch(CloneNotSupportedException cloneEx)
		{
			throw new Error(); // shouldn't happen, since we implement Cloneable
		}
	}

}
