package com.calvator.model.devices;

import com.obmenix.botzware.impl.nbVarVarIDListImpl;
import com.obmenix.botzware.interfaces.nbVarBoolean;
import com.obmenix.botzware.interfaces.nbVarInt64;
import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.botzware.interfaces.nbVarVarID;
import com.obmenix.botzware.interfaces.nbVarVarIDList;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.security.Permission;
import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEntry;
import com.calvator.model.common.SchedulerEvent;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class MaintModeScheduleEntry extends SchedulerEntry {

	private static final long serialVersionUID = -2235755377375914704L;
	public static final String CLASS_PATH = "/nbSchedulerEntry/nbMaintModeEntry";
	private static final String SLOT_DEVICES = "devices";
	private static final String SLOT_NOTES = "notes";
	private static final String SLOT_NEXTFIRETIME = "nextfiretime";
	private static final String SLOT_MMSTATE = "mmstate";
	private static final String SLOT_OWNERID = "ownerID";
	private Collection<nbVarVarID> deviceIds;
	public MaintModeScheduleEntry() {
		super();
		setClassPath(CLASS_PATH);
		setId("nbMaintModeEntry_*");
		setEnabled(true);
	}
	
	/* (non-Javadoc)
	 * @see com.calvator.model.common.SchedulerEntry#getJobGroup()
	 */
	@Override
	public String getJobGroup() { return "maintmode"; }

	/* (non-Javadoc)
	 * @see com.calvator.model.common.SchedulerEntry#createEvent(com.calvator.model.common.SchedulerEvent.Type)
	 */
	@Override
	public SchedulerEvent<?> createEvent(SchedulerEvent.Type type) {
		return new MaintenanceModeScheduleEvent(type, this);
	}

	/* (non-Javadoc)
	 * @see com.calvator.model.common.SchedulerEntry#getJobBeanName()
	 */
	@Override
	public String getJobBeanName() { return "maintmode.job"; }


	/* (non-Javadoc)
	 * @see com.calvator.model.common.SchedulerEntry#createTrigger()
	 */
	@Override
	public Trigger createTrigger() throws CreateTriggerException {
		// No repeat is set, so the trigger fires once. With fire-now misfire handling, a start
		// time already past still fires straight away rather than being skipped.
		SimpleTrigger st = TriggerBuilder.newTrigger()
			.withIdentity(getJobId())
			.startAt(new Date(getNextFireTime()))
			.withSchedule(
				SimpleScheduleBuilder.simpleSchedule()
					.withMisfireHandlingInstructionFireNow())
			.build();
		return st;
	}
	
	/**
	 * @return Returns the deviceIds.
	 */
	public Collection<nbVarVarID> getDeviceIds() {
		if ( deviceIds == null ) {
			nbVarValue val = get(SLOT_DEVICES);
			// A missing or wrongly typed slot is replaced by an empty list, so later reads of the
			// slot see a list too.
			if ( !(val instanceof nbVarVarIDList) ) { 
				val = new nbVarVarIDListImpl();
				put(SLOT_DEVICES, val);
			}
			// The set is a copy of the stored list, so duplicate ids collapse and edits stay local
			// until updateSlots writes them back.
			deviceIds = new HashSet<nbVarVarID>((nbVarVarIDList)val);
		}
		return deviceIds;
	}
	
	/**
	 * Update list of device ids in maintenance mode.
	 */
	public void updateSlots() {
		// If getDeviceIds was never called there are no local edits, so the stored list is left as
		// is.
		if ( deviceIds != null ) {
			// A fresh list replaces the slot so it matches the set exactly, including removals.
			nbVarVarIDList ids = new nbVarVarIDListImpl();
			ids.addAll(deviceIds);
			put(SLOT_DEVICES,ids);
		}
	}
	
	/**
	 * @return Returns the _mmState.
	 */
	public boolean getMMState() {
		// A missing or non-boolean slot reads as false.
		boolean rv = false;
		nbVarValue val = get(SLOT_MMSTATE);
		if ( val instanceof nbVarBoolean ) {
			rv = ((nbVarBoolean)val).getValue();
		}
		return rv;
	}
	
	/**
	 * @param state The _mmState to set.
	 */
	public void setMMState(boolean state) {
		put(SLOT_MMSTATE, VarUtils.makeBoolean(state));
	}
	
	/**
	 * @return Returns the _nextFireTime.
	 */
	public long getNextFireTime() {
		// -1 means no fire time is stored. isExpired then reports true, and createTrigger would
		// start at a time already past.
		long rv = -1;
		nbVarValue val = get(SLOT_NEXTFIRETIME);
		if ( val instanceof nbVarInt64 ) {
			rv = ((nbVarInt64)val).getValue();
		}
		return rv;
	}
	
	/**
	 * @param nextFireTime, The _nextFireTime to set.
	 */
	public void setNextFireTime(long nextFireTime) {
		put(SLOT_NEXTFIRETIME, VarUtils.makeInt64(nextFireTime));
	}

	/**
	 * @return Returns the _notes.
	 */
	public String getNotes() {
		// Null when no notes are stored or the slot is not a string.
		String notes = null;
		nbVarValue val = get(SLOT_NOTES);
		if ( val instanceof nbVarString ) {
			notes = ((nbVarString)val).getValue();
		}
		return notes;
	}
	
	/**
	 * @param _notes The _notes to set.
	 */
	public void setNotes(String _notes) {
		put(SLOT_NOTES, VarUtils.makeString(_notes));
	}

	/**
	 * Method to determine if this entry has expired
	 * @return true if entry has expired
	 */
	public boolean isExpired() {
		// Strictly later than the fire time; at the exact millisecond the entry is not yet
		// expired.
		return System.currentTimeMillis() > getNextFireTime();
	}
	
	/**
	 * Method to get the owner entry id
	 * 
	 * @return String, owner id of the schedule entry
	 */
	public String getEntryOwnerID() {
		String owner = null;
		nbVarValue val = get(SLOT_OWNERID);
		if ( val instanceof nbVarString ) {
			owner = ((nbVarString)val).getValue();
		}
		return owner;
	}

	/**
	 * Sets the owner entry id
	 * 
	 * @param ownerId, String entry owner id
	 */
	public void setEntryOwnerID(String ownerId) {
		put(SLOT_OWNERID, VarUtils.makeString(ownerId));
	}
	
	/* (non-Javadoc)
	 * @see com.calvator.model.common.SchedulerEntry#createEventPermission(com.calvator.model.common.SchedulerEvent.Type)
	 */
	@Override
	public Permission createEventPermission(SchedulerEvent.Type type) {
		return Permission.PERM_NBC_USER;
	}
}
