/*
 * Schedules a recurring monitor job through Quartz for the entry's device group. The group id and
 * the repeat interval live in the entry's slots, while the group label lives only in a Java field.
 * The entry names its job group and job bean, and createTrigger turns the stored interval into a
 * trigger that repeats forever. After a run, postRunUpdate copies only the interval from another
 * monitor entry.
 */
package com.calvator.model.monitor;

import com.obmenix.botzware.interfaces.nbVarInt32;
import com.obmenix.varlib.VarUtils;
import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEntry;
import com.calvator.model.common.SchedulerEvent;

import org.quartz.DateBuilder;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class MonitorEntry extends SchedulerEntry
{
    public static final String CLASS_PATH = "/nbSchedulerEntry/nbMonitorEntry";
    public static final String SLOT_DEVICE_GROUP_ID = "nbDeviceGroupID";
    public static final String SLOT_INTERVAL = "interval";


    // label is not written out to the struct
    private String _deviceGroupLabel;


    public MonitorEntry()
    {
        setId("nbMonitorEntry_*");
        setClassPath(CLASS_PATH);
    }


    @Override
    public String getJobGroup()
    {
        return "monitor";
    }

    @Override
    public String getJobBeanName()
    {
        return "monitor.job";
    }

    @Override
    public MonitorEvent createEvent(SchedulerEvent.Type type)
    {
        return new MonitorEvent(type, this);
    }


    @Override
    public Trigger createTrigger() throws CreateTriggerException
    {
        try
        {
            // The first fire is five minutes from now, then it repeats every getInterval() minutes
            // with no end. For example, an interval of 15 fires at +5, +20 and +35 minutes. The
            // trigger is keyed by getJobId().
            SimpleTrigger trigger =
                TriggerBuilder.newTrigger()
                    .startAt(DateBuilder.futureDate(5, DateBuilder.IntervalUnit.MINUTE))
                    .withSchedule(
                        SimpleScheduleBuilder.repeatMinutelyForever(getInterval()))
                    .withIdentity(getJobId())
                    .build();

            return trigger;
        }
        catch (Exception e)
        {
            throw new CreateTriggerException(e);
        }
    }


    public String getDeviceGroupId()
    {
        // Returns the string form of the var id that setDeviceGroupId stored.
        return get(SLOT_DEVICE_GROUP_ID).toString();
    }

    public void setDeviceGroupId(String id)
    {
        // The id is stored as a var id rather than a plain string, so getDeviceGroupId goes
        // through toString.
        put(SLOT_DEVICE_GROUP_ID, VarUtils.makeVarID(id));
    }


    public String getDeviceGroupLabel()
    {
        return _deviceGroupLabel;
    }

    public void setDeviceGroupLabel(String v)
    {
        _deviceGroupLabel = v;
    }


    public int getInterval()
    {
        // Casts the slot to nbVarInt32, so a value of another var type throws ClassCastException.
        return ((nbVarInt32) get(SLOT_INTERVAL)).getValue();
    }

    public void setInterval(int v)
    {
        put(SLOT_INTERVAL, VarUtils.makeInt32(v));
    }


    @Override
    public void postRunUpdate(SchedulerEntry entry)
    {
        // Entries of any other class are ignored, and the group id and label are never copied.
        if (entry instanceof MonitorEntry)
        {
            setInterval(((MonitorEntry) entry).getInterval());
        }
    }

    @Override
    public MonitorEntry clone()
    {
        return (MonitorEntry) super.clone();
    }


    @Override
    public String toString()
    {
        // Calls getDeviceGroupId and getInterval, so both slots must be set before this is
        // printed.
        return "id = " + getId() +
               "; device group id = " + getDeviceGroupId() +
               "; device group label = " + getDeviceGroupLabel() +
               "; enabled = " + isEnabled() +
               "; interval = " + getInterval();
    }
}
