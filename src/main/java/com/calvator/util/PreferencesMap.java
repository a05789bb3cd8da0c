/*
 * Stores preference values in a TreeMap keyed by name, each value being a String, a nested
 * PreferencesMap or a List. Numbers and booleans are kept as text and parsed back on read, falling
 * back to the caller's default. getMap and getList insert an empty container for a missing key, so
 * callers can fill it in place.
 */
package com.calvator.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PreferencesMap
{
	protected Map<String,Object> map = new TreeMap<String,Object>();


	protected PreferencesMap()
	{
	}
	public boolean containsKey(String key)
	{
		return map.containsKey(key);
	}

	/**
	 * The key must hold a String or nothing; a map or list under it makes the cast throw
	 * ClassCastException.
	 */
	public String get(String key, String def)
	{
		String value = (String)map.get(key);
		if (value != null)
			return value;
		return def;
	}
	public void put(String key, String value)
	{
		map.put(key, value);
	}
	public boolean getBoolean(String key, boolean def)
	{
		// Only "true", in any letter case, reads as true: "TRUE" is true, while "yes" or "1" is
		// false. A missing key uses the default's text.
		return get(key, def ? "true" : "false").equalsIgnoreCase("true");
	}
	public void putBoolean(String key, boolean value)
	{
		map.put(key, value ? "true" : "false");
	}
	public int getInt(String key, int def)
	{
		try
		{
			String value = (String)map.get(key);
			if (value == null)
				return def;
			// Text that is not a decimal int, such as 12x or a number beyond int range, returns
			// def.
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}
	public void putInt(String key, int value)
	{
		map.put(key, Integer.toString(value));
	}
	public long getLong(String key, long def)
	{
		try
		{
			String value = (String)map.get(key);
			if (value == null)
				return def;
			return Long.parseLong(value);
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}
	public void putLong(String key, long value)
	{
		map.put(key, Long.toString(value));
	}
	public PreferencesMap getMap(String key)
	{
		PreferencesMap value = (PreferencesMap)map.get(key);
		if (value != null)
			return value;
		value = new PreferencesMap();
		map.put(key, value);
		return value;
	}
	public void putMap(String key, PreferencesMap value)
	{
		map.put(key, value);
	}
	public List<?> getList(String key)
	{
		List<?> value = (List<?>)map.get(key);
		if (value != null)
			return value;
		value = new ArrayList<Object>();
		map.put(key, value);
		return value;
	}
	public void putList(String key, List<?> value)
	{
		map.put(key, value);
	}
	public void remove(String key)
	{
		map.remove(key);
	}
	public int size()
	{
		return map.size();
	}
	public boolean isEmpty()
	{
		return map.isEmpty();
	}
	public boolean equals(Object o)
	{
		boolean rv = false;
		if (o instanceof PreferencesMap)
		{
			PreferencesMap other = (PreferencesMap)o;
			rv = map.equals(other.map);
		}
		return rv;
	}
	public int hashCode()
	{
		return map.hashCode();
	}
}
