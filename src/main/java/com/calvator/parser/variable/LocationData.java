/*
 * Wraps a StructType of location attributes and reads and writes each field by its string id.
 * Every value is stored as a StringType except ENCLOSURERELLOC, which is stored as a UInt32Type
 * index and read back as the label key "location.ENCLOSURERELLOC.<n>". A static table of 15 such
 * keys turns labels into indices, and a second copy sorted with NLSComparator gives the display
 * order. Each setValue or removeValue call sets a changed flag, and nothing in this class resets
 * it.
 */
package com.calvator.parser.variable;

import com.calvator.nls.NLSComparator;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UInt32Type;

import java.util.Arrays;

public class LocationData
{
	
	/**
	 * Pairs a raw id with the label "location.<id>". compareTo orders by that label, and every
	 * label shares the same prefix.
	 */
	public static final class Field implements Comparable<Field>
	{
		private final String _id;
		private final String _label;
		
		private Field(String id)
		{
			_id = id;
			_label = "location." + id;
		}

		public String getId()
		{
			return _id;
		}

		public String toString()
		{
			return _label;
		}

		public boolean isEnum()
		{
			return _id.equals("ENCLOSURERELLOC");
		}

		public boolean isLocation()
		{
			return _id.equals("LOCATION");
		}
		public int compareTo(Field other)
		{
			return _label.compareTo(other._label);
		}
	}
	
	/**
	 * Holds 21 fields in a fixed order. getFields returns this array itself, so a caller that
	 * writes into it changes it for every other user.
	 */
	private static final Field[] FIELDS =
		{
			new Field("LOCATION"),
			new Field("COUNTRY"),
			new Field("STATE"),
			new Field("CITY"),
			new Field("ADDRESS1"),
			new Field("ADDRESS2"),
			new Field("COMPANY"),
			new Field("SITE"),
			new Field("BUILDING"),
			new Field("FLOOR"),
			new Field("ROOM"),
			new Field("LATITUDE"),
			new Field("LONGITUDE"),
			new Field("ROOMROW"),
			new Field("ROOMCOLUMN"),
			new Field("ENCLOSUREID"),
			new Field("SLOTLOCATION"),
			new Field("ENCLOSURERELLOC"),
			new Field("HEIGHTABOVEFLOOR"),
			new Field("CONTACT"),
			new Field("NOTES")
		};

	/**
	 * The static initializer fills both arrays. Slot i of the unsorted array holds
	 * "location.ENCLOSURERELLOC.i", so its position is the integer that gets stored.
	 */
	private static final String[] ENCLOSURERELLOC_VALUES = new String[15];
	private static final String[] SORTED_ENCLOSURERELLOC_VALUES = new String[15];

	public static Field[] getFields()
	{
		return FIELDS;
	}

	/**
	 * Returns the shared sorted array, not a copy.
	 */
	public static String[] getEnclosurePositions()
	{
		return SORTED_ENCLOSURERELLOC_VALUES;
	}

	private final StructType _struct;
	private boolean _hasChanged;
	
	public LocationData(StructType struct)
	{
		_struct = struct;
	}

	public StructType getStruct()
	{
		return _struct;
	}
	
	/**
	 * Accepts only ENCLOSURERELLOC and returns the stored value's string form, not the label key
	 * that getValue builds.
	 */
	public String getEnumIndex(String id)
	{
		if (!"ENCLOSURERELLOC".equals(id))
		{
			throw new IllegalArgumentException(
				"Field is not enumerated: " + id);
		}
		DataType data = _struct.get(id);
		if (data != null)
		{
			return data.getStringValue();
		}
		else
		{
			return null;
		}
	}

	public String getValue(String id)
	{
		DataType data = _struct.get(id);
		if (data != null)
		{
			// Treats any UInt32 value as the enclosure enum, whatever the id. For example, a
			// stored 3 is returned as "location.ENCLOSURERELLOC.3".
			if (data instanceof UInt32Type)
			{
				return getValueForEnum((int) ((UInt32Type) data).getValue());
			}
			else
			{
				return data.getStringValue();
			}
		}
		else
		{
			return null;
		}
	}
	
	public void setValue(String id, String value)
	{
		_hasChanged = true;
		if (id.equals("ENCLOSURERELLOC"))
		{
			// The value must be one of the label keys. An unknown label makes getIndexForEnum
			// return -1, and that -1 is passed to UInt32Type as it is.
			_struct.put(id, new UInt32Type(getIndexForEnum(value)));
		}
		else
		{
			_struct.put(id, new StringType(value));
		}
	}

	public void removeValue(String id)
	{
		_hasChanged = true;
		_struct.remove(id);
	}

	public boolean hasChanged()
	{
		return _hasChanged;
	}
	
	private String getValueForEnum(int index)
	{
		return "location.ENCLOSURERELLOC." + index;
	}

	/**
	 * Runs a linear search over the unsorted array, so "location.ENCLOSURERELLOC.7" gives 7.
	 */
	private int getIndexForEnum(String value)
	{
		for (int i = 0; i < ENCLOSURERELLOC_VALUES.length; i++)
		{
			if (ENCLOSURERELLOC_VALUES[i].equals(value))
			{
				return i;
			}
		}
		return -1;
	}

	
	static
	{
		for (int i = 0; i < ENCLOSURERELLOC_VALUES.length; i++)
		{
			ENCLOSURERELLOC_VALUES[i] = "location.ENCLOSURERELLOC." + i;
			SORTED_ENCLOSURERELLOC_VALUES[i] = ENCLOSURERELLOC_VALUES[i];
		}
		// Sorts only the display copy. Its NLS order can differ from index order, but
		// getIndexForEnum searches the unsorted array, so indices stay fixed.
		Arrays.sort(SORTED_ENCLOSURERELLOC_VALUES, NLSComparator.getInstance());
	}

}
