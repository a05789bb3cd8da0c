package com.calvator.model.common;

import com.obmenix.botzware.interfaces.nbVarBoolean;
import com.obmenix.botzware.interfaces.nbVarUTCMsecTime;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.isxc.util.Predicate;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;
import com.obmenix.varlib.model.security.Permission;
import com.obmenix.varlib.model.usergroup.User;
import com.calvator.job.JobState;

import java.util.Date;

import org.quartz.Trigger;

/**
 * Represents an entity that can be scheduled to run.
 */
public abstract class SchedulerEntry extends PersistentImpl<nbVarValue> {
    /** Class path of all Scheduler entries. */
    public static final String CLASS_PATH = "/nbSchedulerEntry";

    /** Slot containing whether or not this entry can be run. */
    public static final String SLOT_ENABLED = "enabled";

    /** Slot containing the last date the entry was run. */
    public static final String SLOT_LAST_RUN = "lastRun";

    private JobState _state = JobState.IDLE;

    public SchedulerEntry() {
        setValue(VarUtils.makeUInt32(0L));
    }

    /**
     * @return a shared Group Name so multiple types are able to be separated on the Model.
     */
    public abstract String getJobGroup();

    /**
     * Create the type-specific scheduler event.
     */
    public abstract SchedulerEvent<?> createEvent(SchedulerEvent.Type type);

    /**
     * @return <code>null</code>
     * @see #createEvent
     */
    @SuppressWarnings("unused")
    public Predicate<User> createEventPredicate(SchedulerEvent.Type type) {
        return null;
    }

    /**
     * This method provides a way to determine the permission needed to receive certain events.
     * Subclasses that need different permissions for events should override this method.
     * <p>
     * This default implementation requires
     * {@link Permission#PERM_NBC_SERVER_ADMIN} permission to receive all events from these
     * Entries.
     * 
     * @param type
     * @see #createEvent
     * @return a {@link Permission} object necessary to read events of this type
     * @see Permission#PERM_NBC_SERVER_ADMIN
     */
    @SuppressWarnings("unused")
    public Permission createEventPermission(SchedulerEvent.Type type) {
        return Permission.PERM_NBC_SERVER_ADMIN;
    }

    /**
     * @return The name of the spring bean that executes the Job
     */
    public abstract String getJobBeanName();

    /**
     * @return the trigger for this Job
     * @throws CreateTriggerException if the trigger cannot be created
     */
    public abstract Trigger createTrigger() throws CreateTriggerException;

    /**
     * @return the job type and ID, used as the ID of the Job
     */
    public String getJobId() {
        return getJobGroup()+" "+getId();
    }

    /**
     * @return if this scheduled entry is enabled
     */
    public boolean isEnabled() {
        boolean result = false;
        nbVarValue data = get(SLOT_ENABLED);

        if (null!=data) {
            result = ((nbVarBoolean)data).getValue();
        }

        return result;
    }

    /**
     * @param v set if this scheduled entry is enabled
     */
    public void setEnabled(boolean v) {
        put(SLOT_ENABLED, VarUtils.makeBoolean(v));
    }

    /**
     * @return the state of the Job associated with this SchedulerEntry
     */
    public JobState getJobState() {
        return _state;
    }

    /**
     * Set the state of the Job associated with this SchedulerEntry
     * @param v new state; a done state is stored as idle
     */
    public void setJobState(JobState v) {
        _state = v.isDone() ? JobState.IDLE : v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SchedulerEntry clone() {
        return (SchedulerEntry)super.clone();
    }

    /**
    *
    * @return last run Date
    */
    public Date getLastRun() {
        Date ret = null;

        if(get(SLOT_LAST_RUN) != null && !get(SLOT_LAST_RUN).isVarNull()) {
            ret = ((nbVarUTCMsecTime) get(SLOT_LAST_RUN)).getDateValue();
        }

        return ret;
    }

    /**
     *
     * @param lastRun
     */
    public void setLastRun(Date lastRun) {
        put(SLOT_LAST_RUN, VarUtils.makeUTCMsecTime(lastRun.getTime()));
    }

    /**
     * Called with the entry before the changes from the job were persisted,
     * in case subclasses need to preserve any data.
     *
     * @param original the state of this entry before the job started
     */
    @SuppressWarnings("unused")
    public void postRunUpdate(SchedulerEntry original) {
        // by default, no-op
    }

    /**
     * Gets the owner of the entry. Subclasses should override this
     * to provide this value.
     *
     * @return the owner of the entry or null if the entry has
     * no owner.
     */
    public String getEntryOwnerID() {
        return null;
    }

    /**
     * Sets the entry owner id of the scheduler entry. Subclasses should
     * override this to store this value.
     */
     @SuppressWarnings("unused")
     public void setEntryOwnerID(String v) {
         //do nothing
     }
}
