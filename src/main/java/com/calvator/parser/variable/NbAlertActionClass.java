/*
 * Wraps a struct describing an alert action class. Its top-level flags are read and written
 * directly on the variable's struct. setValue also scans that struct for nested entries whose keys
 * start with "parm_" and wraps each one in a Parameter keyed by the number after the prefix. The
 * list is then sorted by that number, so getParameter and getParameterSize expose the parameters
 * in numeric order. Each Parameter reads its fields only from its own nested struct.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StructType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NbAlertActionClass
extends Variable<DataType>
{

	public static final String AUDIO_ALERT_CLASS_ID = "nbAlertActCls_nbPlayCustAudioAlert";

	private static final String FIELD_ADVANCED = "advanced";
	private static final String FIELD_HIDDEN = "hidden";
	private static final String FIELD_CANINCGRAPH = "canincgraph";
	private static final String FIELD_CANINCPIX = "canincpix";
	private static final String FIELD_CANINCSND = "canincsnd";
	private static final String FIELD_CANINCMAP = "canincmap";
	private static final String FIELD_DEFAULT = "default";
	private static final String FIELD_ID = "id";
	private static final String FIELD_LABEL = "label";
	private static final String FIELD_SUBTYPE = "subtype";
	private static final String FIELD_TYPE = "type";
	private static final String FIELD_MIN_VAL = "min_val";
	private static final String FIELD_MAX_VAL = "max_val";
	private static final String FIELD_VAL_INC = "val_inc";
	private static final String FIELD_RANGE_FROM_INPUT = "range_from_input";
	private static final String FIELD_MIN_FROM_PARM = "min_from_parm";
	private static final String FIELD_MAX_FROM_PARM = "max_from_parm";
	private static final String FIELD_ENUM = "enum";
	
	/**
	 * Filled only by setValue and kept sorted by numeric id, so an index passed to getParameter
	 * counts positions in that order, not raw id values.
	 */
	private final List<Parameter> _parms = new ArrayList<Parameter>();
	
	/**
	 * Ordered by numId alone, so two parameters with the same numeric suffix compare equal.
	 */
	public static class Parameter implements Comparable<Parameter>{

		private StructType _struct;
		private int numId;
		
		public Parameter(StructType struct, int numId)
		{
			_struct = struct;
			this.numId = numId;
		}
		
		public int getNumId()
		{
			return numId;
		}
		
		public String getId()
		{
			return _struct.getStringValue(FIELD_ID);
		}
		
		public String getType()
		{
			return _struct.getStringValue(FIELD_TYPE);
		}
		
		public String getSubType()
		{
			return _struct.getStringValue(FIELD_SUBTYPE);
		}
		
		public boolean isAdvanced()
		{
			return _struct.getBool(FIELD_ADVANCED);
		}

		public boolean isHidden()
		{
			return _struct.getBool(FIELD_HIDDEN);
		}

		public DataType getDefault()
		{
			return _struct.get(FIELD_DEFAULT);	
		}
		
		public String getLabel()
		{
			return _struct.getStringValue(FIELD_LABEL);
		}
		
		public void setLabel(String newLabel)
		{
			_struct.put(FIELD_LABEL, new NlsStringType(newLabel));
		}
		
		public Number getMinimum()
		{
			return _struct.getNumber(FIELD_MIN_VAL);
		}
		
		public Number getMaximum()
		{
			return _struct.getNumber(FIELD_MAX_VAL);
		}
		
		public Number getValueIncrement()
		{
			return _struct.getNumber(FIELD_VAL_INC);
		}
		
		public String getRangeFromInput()
		{
			return _struct.getStringValue(FIELD_RANGE_FROM_INPUT);
		}
		
		public String getMinimumFromParameter()
		{
			return _struct.getStringValue(FIELD_MIN_FROM_PARM);
		}
		
		public String getMaximumFromParameter()
		{
			return _struct.getStringValue(FIELD_MAX_FROM_PARM);
		}
		
		/**
		 * Returns null when the struct has no enum entry; a non-null value must be an
		 * NlsStringListType or the cast throws ClassCastException.
		 */
		public String[] getEnum()
		{
			NlsStringListType list = (NlsStringListType)_struct.get(FIELD_ENUM);
			if (list != null)
			{
				return list.toStringArray();
			}
			return null;
		}
		
		public String toString()
		{
			return getLabel();
		}
		
		/**
		 * Compares the ids instead of subtracting them, so very large or negative ids cannot
		 * overflow the result.
		 */
		public int compareTo(Parameter aThat)
		{
			if (this.getNumId() < aThat.getNumId())
			{
				return -1;
			}
			else if (this.getNumId() > aThat.getNumId())
			{
				return 1;
			}
			return 0;
		}
	}
	
	protected NbAlertActionClass()
	{
	}
	
	/**
	 * The index is a position in the sorted list; an out-of-range index throws
	 * IndexOutOfBoundsException from the list.
	 */
	public Parameter getParameter(int index)
	{
		return _parms.get(index);
	}
	
	public int getParameterSize()
	{
		return _parms.size();
	}
	
	public boolean canIncludeGraph()
	{
		return getStruct().getBool(FIELD_CANINCGRAPH);
	}

	public boolean canIncludeCameraImages()
	{
		return getStruct().getBool(FIELD_CANINCPIX);
	}

	public boolean canIncludeSound()
	{
		return getStruct().getBool(FIELD_CANINCSND);
	}

	public void setCanIncludeSound(boolean canIncSnd)
	{
		getStruct().putBool(FIELD_CANINCSND, canIncSnd);

	}

	public boolean canIncludeMaps()
	{
		return getStruct().getBool(FIELD_CANINCMAP);
	}

	public void setCanIncludeMaps(boolean canIncMaps)
	{
		getStruct().putBool(FIELD_CANINCMAP, canIncMaps);
	}

	
	/**
	 * The base class stores the value first; data must be a StructType or the cast below throws
	 * ClassCastException.
	 */
	public void setValue(DataType data)
	{
		super.setValue(data);
		StructType struct = (StructType) data;
		int idnum;
		String parmidentifier = "parm_";
		for (String name : struct.keySet())
		{
			if (name.startsWith(parmidentifier)) 
			{
				// Splitting "parm_12" on the prefix yields "" and "12", so element 1 parses to 12;
				// a suffix that is not an integer throws NumberFormatException.
				idnum = Integer.parseInt((name.split(parmidentifier)[1]));
				_parms.add(new Parameter((StructType)struct.get(name), idnum));
			}
		}
		// Sorting by number puts "parm_2" before "parm_10", which a plain text order of the keys
		// would reverse.
		Collections.sort(_parms);
	}

	
}
