/*
 * Models one alert action as a struct holding a class id, include flags, a picture limit, error
 * types, a severity list, a schedule, a locale and numbered "parm_N" sub-structs that each carry
 * an id and a setting. A list of Parameter objects mirrors the parm_ entries. addParameter writes
 * to both, setValue rebuilds the list from loaded data, and the remove and update methods edit
 * both sides by parameter id. A new action carries the placeholder id "nbAlertAct_*" or was marked
 * with forceNew, and the constructors put new actions in the default schedule. The class can also
 * build an HTTP host from a url_0 parameter, and it holds a list of remote servers kept outside
 * the struct.
 */
package com.calvator.parser.variable;

import com.obmenix.isxc.util.Host;
import com.obmenix.isxc.util.HostUtils;
import com.obmenix.varlib.model.devices.Severity;
import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridListType;
import com.calvator.parser.datatype.VaridType;

import java.util.ArrayList;

public class NbAlertAction
extends Variable<DataType>
{

	public static final String NBCVARID = "nbAlertAct_nbSendHTTPnbc";
	/**
	 * Placeholder id for an action that has not been created yet; isNew compares against it.
	 */
	private static final String NEW_VARID = "nbAlertAct_*";

	private static final String FIELD_ID = "id";
	private static final String FIELD_SETTING = "setting";
	public static final String FIELD_CLASS = "class";
	private static final String FIELD_ERRTYPES = "errtypes";
	private static final String FIELD_INCGRAPH = "incgraph";
	private static final String FIELD_INCPIX = "incpix";
	private static final String FIELD_INCSND = "incsnd";
	private static final String FIELD_INCMAP = "incmap";
	private static final String FIELD_SCHED = "sched";
	private static final String FIELD_LOCALE = "locale";
	private static final String FIELD_SEVLIST = "sevlist";
	private static final String FIELD_INDEFAULT_SCHED = "indefaultsched";
	
	/**
	 * Kept only in this object and never written into the struct.
	 */
	private Host[] remoteServers = null;
	
	/**
	 * A view over one parm_ sub-struct. setSetting writes straight into that sub-struct.
	 */
	public static class Parameter
	{

		private final String _fieldId;
		private final StructType _struct;

		public Parameter(String fieldId, StructType struct)
		{
			_fieldId = fieldId;
			_struct = struct;
		}
		
		public String getFieldId()
		{
			return _fieldId;
		}

		public String getId()
		{
			return _struct.getStringValue(FIELD_ID);
		}

		public DataType getSetting()
		{
			return _struct.get(FIELD_SETTING); 
		}
		public void setSetting(DataType setting)
		{
			_struct.put(FIELD_SETTING, setting);
		}
		
		public String toString()
		{
			return getId();
		}

	}

	private final ArrayList<Parameter> _parms = new ArrayList<>();

	/**
	 * Makes isNew true whatever the id. The constructors check isNew before this can be set, so a
	 * forced action gets no indefaultsched entry from them.
	 */
	private boolean _forceNew = false;

	protected NbAlertAction()
	{
	}

	public NbAlertAction(NbAlertActionClass actionClass)
	{
		// Passing null selects the placeholder id, so the new action counts as new.
		this(actionClass, (NbAlertAction)null);
		
	}

	/**
	 * Sets the same defaults as the class-based constructor, but with explicit ids. indefaultsched
	 * is added only when varId equals the placeholder.
	 */
	public NbAlertAction(String varId, String classId)
	{
		super(varId, "/nbAlertAction");

		StructType struct = getStruct();
		struct.put(FIELD_CLASS, new VaridType(classId));
		struct.putBool(FIELD_INCGRAPH, false);
		struct.putBool(FIELD_INCSND, false);
		struct.putBool(FIELD_INCMAP, false);
		struct.setUInt32(FIELD_INCPIX, 10);
		struct.put(FIELD_ERRTYPES, new VaridListType());
		struct.put(FIELD_SEVLIST, new StringListType());
		if (this.isNew())
		{
			struct.put(FIELD_INDEFAULT_SCHED, new BoolType(true));
		}
		
	}
	
	/**
	 * Decided by the id suffix; NBCVARID, for example, ends in "nbc".
	 */
	public boolean isNBC()
	{
		return getId().endsWith("nbc");
	}
	
	public void forceNew()
	{
		_forceNew = true;
	}
	
	public void putInDefaultSchedule(boolean inSched)
	{
		StructType struct = getStruct();
		if (struct != null)
		{
			struct.put(FIELD_INDEFAULT_SCHED, new BoolType(inSched));
		}
	}

	public NbAlertAction(NbAlertActionClass actionClass, NbAlertAction action)
	{
		// Only the id is taken from the given action. Every other field is reset to the defaults
		// below, not copied.
		super((action != null) ? action.getId() : NEW_VARID, "/nbAlertAction");

		StructType struct = getStruct();
		struct.put(FIELD_CLASS, new VaridType(actionClass.getId()));
		struct.putBool(FIELD_INCGRAPH, false);
		struct.putBool(FIELD_INCSND, false);
		struct.putBool(FIELD_INCMAP, false);
		struct.setUInt32(FIELD_INCPIX, 10);
		struct.put(FIELD_ERRTYPES, new VaridListType());
		struct.put(FIELD_SEVLIST, new StringListType());
		if (this.isNew())
		{
			struct.put(FIELD_INDEFAULT_SCHED, new BoolType(true));
		}
	}

	public boolean isNew()
	{
		return getId().equals(NEW_VARID) || _forceNew;
	}

	/**
	 * A missing or empty list means all severities.
	 */
	public Severity[] getSeverityList()
	{
		StringListType list = (StringListType) getStruct().get(FIELD_SEVLIST);
		if (list == null || list.size() == 0)
		{
			return Severity.allSeverities();
		}
		Severity[] rc = new Severity[list.size()];
		for (int i = 0; i < list.size(); i++)
		{
			rc[i] = Severity.getSeverityFromId(list.get(i).getValue());
		}
		return rc;
	}

	/**
	 * Reuses the existing list object, clearing and refilling it. sevs must be non-null.
	 */
	public void setSeverityList(Severity[] sevs)
	{
		StringListType list = (StringListType) getStruct().get(FIELD_SEVLIST);
		if (list == null)
		{
			list = new StringListType();
		}
		list.clear();
		for (int i = 0; i < sevs.length; i++)
		{
			list.add(new StringType(sevs[i].getId()));
		}
		getStruct().put(FIELD_SEVLIST, list);
	}

	public String getSchedule()
	{
		return getStruct().getStringValue(FIELD_SCHED);
	}

	public void setSchedule(String schedule)
	{
		getStruct().setString(FIELD_SCHED, schedule);
	}

	public String getLocale()
	{
		return getStruct().getStringValue(FIELD_LOCALE);
	}

	public void setLocale(String locale)
	{
		getStruct().setString(FIELD_LOCALE, locale);
	}


	public boolean isIncludeGraph()
	{
		return getStruct().getBool(FIELD_INCGRAPH);
	}

	public void setIncludeGraph(boolean value)
	{
		getStruct().putBool(FIELD_INCGRAPH, value);
	}

	public boolean isIncludeSound()
	{
		return getStruct().getBool(FIELD_INCSND);
	}

	public void setIncludeSound(boolean value)
	{
		getStruct().putBool(FIELD_INCSND, value);
	}

	public boolean isIncludeMaps()
	{
		return getStruct().getBool(FIELD_INCMAP);
	}

	public void setIncludeMaps(boolean value)
	{
		getStruct().putBool(FIELD_INCMAP, value);
	}

	public int getMaximumPictureCount()
	{
		// Stored as UInt32 by the setter but read back through getInt.
		return getStruct().getInt(FIELD_INCPIX);
	}

	public void setMaximumPictureCount(int count)
	{
		getStruct().setUInt32(FIELD_INCPIX, count);
	}

	public boolean isInstanceOf(NbAlertActionClass actionClass)
	{
		// Assumes the value is a StructType and compares its stored class string with the class
		// id.
		StructType struct = (StructType) getValue();
		return actionClass.getId().equals(struct.getStringValue(FIELD_CLASS));
	}

	public String getActionClassId()
	{
		StructType struct = (StructType) getValue();
		if (struct != null)
		{
			return struct.getStringValue(FIELD_CLASS);
		}
		return null;
	}
	
	/**
	 * With no fieldId, a new action takes "parm_" plus the struct's size, which counts every
	 * entry. Right after construction a new action holds eight entries, so its first parameter
	 * becomes parm_8. An existing action scans upward from parm_<numClassParms> for the first free
	 * slot. With a fieldId whose slot holds a different id, probing runs from
	 * parm_<numClassParms+1> upward until it finds an empty slot or one with a matching id, and a
	 * matching slot is overwritten.
	 */
	public void addParameter(int numClassParms, String fieldId, String id, DataType setting)
	{
		StructType parm = new StructType();
		parm.put(FIELD_ID, new StringType(id));
		parm.put(FIELD_SETTING, setting);

		StructType struct = getStruct();
		if (fieldId == null)
		{
			if (isNew())
			{
				fieldId = "parm_" + struct.size();
			}
			else 
			{
				int i = numClassParms;
				fieldId = "parm_" + i;
				while (struct.get(fieldId) != null)
				{
					i++;
					fieldId = "parm_" + i;
				}
			}
		} 
		else
		{
			StructType tmpStruct = (StructType)struct.get(fieldId);
			int i = numClassParms;
			while ((tmpStruct != null) && (!tmpStruct.getStringValue(FIELD_ID).equals(id)))
			{
				i++;
				fieldId = "parm_" + i;
				tmpStruct = (StructType) struct.get(fieldId);
			}
		}
		struct.put(fieldId, parm);

		// Appended every time, even when an existing slot with the same id was overwritten.
		_parms.add(new Parameter(fieldId, parm));
	}

	public Parameter getParameter(int index)
	{
		return _parms.get(index);
	}

	/**
	 * Returns the first parameter whose id matches, or null if none does.
	 */
	public Parameter getParameter(String id)
	{
		for (int i = 0; i < _parms.size(); i++)
		{
			Parameter parm = _parms.get(i);
			if (parm.getId().equals(id))
			{
				return parm;
			}
		}

		return null;
	}

	public int getParameterSize()
	{
		return _parms.size();
	}

	/**
	 * Removes the first match from both the list and the struct. The parm_ keys of the other
	 * parameters are not renumbered.
	 */
	public void removeParameter(String id)
	{
		for (int i = 0; i < _parms.size(); i++)
		{
			Parameter parm = _parms.get(i);
			if (parm.getId().equals(id))
			{
				_parms.remove(i);
				getStruct().remove(parm.getFieldId());
				return;
			}
		}
	}
	
	public void updateParameterSetting(String id, DataType setting)
	{
		for (int i = 0; i < _parms.size(); i++)
		{
			Parameter parm = _parms.get(i);
			if (parm.getId().equals(id))
			{
				parm.setSetting(setting);
				// Writes the setting again into the sub-struct found by field id, which is the
				// Parameter's own struct unless that entry has been replaced.
				StructType tmpStruct = (StructType) getStruct().
					get(parm.getFieldId());
				tmpStruct.put(FIELD_SETTING, setting); 
				return;
			}
		}
	}
	
	/**
	 * Appends to _parms without clearing it, in key-set iteration order, so a second call adds the
	 * parameters again.
	 */
	public void setValue(DataType data)
	{
		super.setValue(data);
		StructType struct = (StructType) data;
		for (String name : struct.keySet())
		{
			if (name.startsWith("parm_"))
			{
				_parms.add(new Parameter(name, (StructType)struct.get(name)));
			}
		}

	}

	public Host getHttpHost()
	{
		// Works only for the "nbAlertActCls_nbSendHTTP" class and parses the setting of the url_0
		// parameter. A parse failure is caught and the search goes on, so the method returns null
		// when no URL can be used.
		if ("nbAlertActCls_nbSendHTTP".equals(getActionClassId()))
		{
			for (int i = 0; i < _parms.size(); i++)
			{
				Parameter parm = _parms.get(i);
				if ("url_0".equals(parm.getId()))
				{
					try
					{
						return HostUtils.createFromURL(parm.getSetting().getStringValue());
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		return null;
	}
	
	public Host[] getRemoteServers()
	{
		return remoteServers;
	}
	
	public void setRemoteServers(Host[] hosts)
	{
		remoteServers = hosts;
	}

	
}
