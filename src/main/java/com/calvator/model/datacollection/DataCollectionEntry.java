package com.calvator.model.datacollection;

import com.obmenix.botzware.interfaces.nbVarInt32;
import com.obmenix.varlib.VarUtils;
import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEntry;
import com.calvator.model.common.SchedulerEvent;

import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class DataCollectionEntry extends SchedulerEntry {

    /**
     * Path of the class.
     */
    public static final String CLASS_PATH = "/nbSchedulerEntry/nbDataCollectionEntry";

    /**
     * Slot identifier for id of device group for schedule.
     */
    public static final String SLOT_DEVICE_GROUP_ID = "nbDeviceGroupID";

    /**
     * Slot identifier for interval in minutes.
     */
    public static final String SLOT_INTERVAL = "interval";

    /**
     * Kept as a plain field rather than a slot, so the slot-based get and put never read or write
     * it.
     */
    private String _deviceGroupLabel;

    /**
     * Constructor.
     */
    public DataCollectionEntry() {
        setId("nbDataCollectionEntry_*");
        setClassPath(CLASS_PATH);
    }

    @Override
    public String getJobGroup() {
        return "dataCollection";
    }

    @Override
    public String getJobBeanName() {
        return "dataCollection.job";
    }

    @Override
    public DataCollectionEvent createEvent(SchedulerEvent.Type type) {
        return new DataCollectionEvent(type, this);
    }

    @Override
    public Trigger createTrigger() throws CreateTriggerException {
        SimpleTrigger trigger = null;

        try {
            // Repeats every getInterval() minutes with no end; for example, an interval of 15
            // fires every 15 minutes. Any failure while building, such as a rejected interval, is
            // rethrown as CreateTriggerException.
            trigger = TriggerBuilder.newTrigger()
                                         .withSchedule(SimpleScheduleBuilder.repeatMinutelyForever(getInterval()))
                                         .withIdentity(getJobId())
                                         .build();
        } catch (Exception e) {
            throw new CreateTriggerException(e);
        }

        return trigger;
    }

    /**
     * Return the device group id.
     */
    public String getDeviceGroupId() {
        // Uses the stored var's toString, so the slot must be set before this is called.
        return get(SLOT_DEVICE_GROUP_ID).toString();
    }

    /**
     * Set the device group id.
     */
    public void setDeviceGroupId(String id) {
        put(SLOT_DEVICE_GROUP_ID, VarUtils.makeVarID(id));
    }

    /**
     * Return the device group label.
     */
    public String getDeviceGroupLabel() {
        return _deviceGroupLabel;
    }

    /**
     * Set the device group label.
     */
    public void setDeviceGroupLabel(String deviceGroupLabel) {
        _deviceGroupLabel = deviceGroupLabel;
    }

    /**
     * Return the interval for the schedule.
     *
     * @return the interval for the schedule.
     */
    public int getInterval() {
        // The slot must hold an nbVarInt32; any other type fails with ClassCastException.
        return ((nbVarInt32) get(SLOT_INTERVAL)).getValue();
    }

    /**
     * Set the interval for the schedule.
     *
     * @param interval interval for the schedule.
     */
    public void setInterval(int interval) {
        put(SLOT_INTERVAL, VarUtils.makeInt32(interval));
    }

    /**
     * After an update of a DataCollection entry, copy the updated
     * interval into this entry.
     */
    @Override
    public void postRunUpdate( SchedulerEntry entry) {
        // Entries of another class leave this one unchanged, and the device group id and enabled
        // state are never copied.
        if ( entry instanceof DataCollectionEntry) {
            // Only the interval is updated.
            setInterval( ((DataCollectionEntry)entry).getInterval());
        }
    }

    @Override
    public DataCollectionEntry clone() {
        return (DataCollectionEntry) super.clone();
    }

    /**
     * @see com.obmenix.varlib.impl.PersistentImpl#toString()
     */
    @Override
    public String toString() {
        // Reads the device group id and interval slots, so it fails the same way their getters do
        // when those slots are unset.
        return "id = " + getId() + "; device group id = " + getDeviceGroupId()
            + "; device group label = " + getDeviceGroupLabel() + "; enabled = " + isEnabled()
            + "; interval = " + getInterval();
    }

} // End DataCollectionEntry
