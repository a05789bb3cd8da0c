/*
 * Alert profile variable whose struct holds "sched_N" entries for AlertProfileSchedule objects and
 * an optional disable-until UTC time. The _scheds list mirrors the sched_ entries: add appends to
 * both using the list size as N, setSchedules removes and re-adds them, and setValue rebuilds the
 * list from loaded data. The identity checks compare the id with fixed ids, and "nbAlertProfile_*"
 * marks an unsaved profile.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UtcType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NbAlertProfile
    extends Variable<DataType>
{
	
	public static final String GLOBAL_ALERT_ID = "nbGlobalAlertProfileID";
    public static final String CENTRALIZED_ALERT_ID = "nbCentralizedAlertProfile";
	public static final String DEFAULT_ALERT_ID = "nbAlertProfile_default";
    /**
     * Has the same value as DEFAULT_ALERT_ID, so isDefault is true for both.
     */
    public static final String DCAL_ALERT_ID = "nbAlertProfile_default";
	public static final String UNASSIGNED_ALERT_ID = "nbAlertProfile_unassigned";
	
	public static final String NBC_SCHED_LABEL = "NBCAlertPosts";
	public static final String BASE_SCHED_LABEL = "Base Alert Level";
	
    private static final String NEW_VARID = "nbAlertProfile_*";

	private static final String FIELD_DISABLE = "disableuntil";
	
	private final ArrayList<AlertProfileSchedule> _scheds = new ArrayList<AlertProfileSchedule>();
    
    public static final String SLOT_READONLY = "readonly";

    public NbAlertProfile()
    {
        super(NEW_VARID, "/nbAlertProfile");
    }
    
    public NbAlertProfile(NbAlertProfile profile)
    {
    	// Sets an empty struct as the value afterward, so this copy starts with no sched_ entries
    	// and an empty _scheds.
    	super(profile);
    	StructType struct = new StructType();
    	this.setValue(struct);
    }

    public boolean isNew()
    {
        return getId().equals(NEW_VARID);
    }

    public boolean isDefault()
    {
        return getId().equals(DEFAULT_ALERT_ID);
    }

	public boolean isUnassigned()
	{
		return getId().equals(UNASSIGNED_ALERT_ID);
	}

    public boolean isGlobal()
    {
        return getId().equals(GLOBAL_ALERT_ID);
    }


	/**
	 * The key uses the list size before the append, so a profile with two schedules stores its
	 * third as sched_2. The schedule's own struct is stored.
	 */
	public void add(AlertProfileSchedule sched)
	{
		StructType struct = getStruct();
		struct.put("sched_" + _scheds.size(), sched.getStruct());
 		_scheds.add(sched);
	}
	
	public void setSchedules(List<AlertProfileSchedule> schedules)
	{
		// Copies first because schedules may be the live _scheds list returned by getSchedules,
		// which is cleared below.
		List<AlertProfileSchedule> copy = new ArrayList<AlertProfileSchedule>(schedules);
		StructType struct = getStruct();
		for (int i = 0; i < _scheds.size(); i++)
		{
			struct.remove("sched_" + i);
		}
		_scheds.clear(); 
		Iterator<AlertProfileSchedule> iterator = copy.iterator();
		while (iterator.hasNext())
		{
			AlertProfileSchedule schedule = iterator.next();
			add(schedule);
		}
		
	}

	public AlertProfileSchedule getSchedule(int index)
	{
		return _scheds.get(index);
	}

	public int getScheduleSize()
	{
		return _scheds.size();
	}

	public List<AlertProfileSchedule> getSchedules()
	{
		// Returns the live list, so changes made through it bypass the struct.
		return _scheds;
	}

	/**
	 * Returns 0 when no disable time is set.
	 */
	public long getDisableUntil()
	{
		UtcType utc = (UtcType) getStruct().get(FIELD_DISABLE);
		if (utc != null)
		{
			return utc.getValue();
		}
		return 0;
	}

	public void setDisableUntil(long value)
	{
		getStruct().put(FIELD_DISABLE, new UtcType(value));
	}
	
	/**
	 * Appends to _scheds without clearing it, in key-set iteration order.
	 */
	public void setValue(DataType data)
	{
		super.setValue(data);
		StructType struct = (StructType) data;
		for (String name : struct.keySet())
		{
			if (name.startsWith("sched_"))
			{
				_scheds.add(new AlertProfileSchedule((StructType)struct.get(name)));
			}
		}
	}


}
