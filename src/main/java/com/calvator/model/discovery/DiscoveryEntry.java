/*
 * Abstract base for scheduled discovery entries. It keeps the IP range, cron expression, device
 * group and owner fields in the struct held as its value, and builds a Quartz cron trigger whose
 * identity is the job id. Subclasses supply the request field list and add their own struct
 * fields. Events created for an entry go only to admin users or to the user whose id equals the
 * stored owner id, and no permission is attached. A one-time flag, held in a plain field rather
 * than in the struct, tells saved entries from one-off runs.
 */
package com.calvator.model.discovery;

import com.obmenix.isxc.util.Predicate;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.security.Permission;
import com.obmenix.varlib.model.usergroup.User;
import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEntry;
import com.calvator.model.common.SchedulerEvent;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * 
 * DiscoveryEntries are used for scheduling and handling discovery entries. They
 * concrete classes implements them to separate protocols.
 * 
 */
public abstract class DiscoveryEntry extends SchedulerEntry {

	private final String _type;

	private final String _typeLabel;

	/**
	 * Held outside the struct, so it is not stored with the other fields; the default of false
	 * makes a new entry count as saved.
	 */
	private boolean _onetimeDiscovery = false;

	public static final String CLASS_PATH = "/nbSchedulerEntry/nbDiscoveryEntry";

	private static final String FIELD_IP_RANGE = "ipRange";

	private static final String FIELD_CRON = "cron";

	private static final String FIELD_DEVICEGROUP = "deviceGroupID";

	private static final String FIELD_ENTRY_OWNERID = "entryOwnerID";

	private static final String FIELD_ENTRY_OWNERNAME = "entryOwnerName";

	public DiscoveryEntry(String type, String typeLabel) {
		_type = type;
		_typeLabel = typeLabel;
		// Every new entry starts with this same fixed id; the empty struct set next is where all
		// the field setters below write.
		this.setId("nbDiscoveryEntry_*");
		this.setValue(VarUtils.makeStruct(null));
	}

	public abstract String[] getRequestFields();

	public String getType() {
		return _type;
	}

	public boolean isSavedDiscovery() {
		return !_onetimeDiscovery;
	}

	public void setSavedDiscovery(boolean v) {
		// Stored inverted, so setSavedDiscovery(false) marks the entry as a one-time discovery.
		_onetimeDiscovery = !v;
	}
	
	@Override
	public final String getJobGroup() {
		return "discovery";
	}
	
	@Override
	public DiscoveryEvent createEvent(SchedulerEvent.Type type) {
		return new DiscoveryEvent(type, this);
	}
	
	@Override
	public Predicate<User> createEventPredicate(SchedulerEvent.Type type) {
		// The owner id is read once, when the predicate is built, and the event type is ignored;
		// changing the owner afterwards does not affect predicates already created.
		return new DiscoveryEventPredicate(this.getEntryOwnerID());
	}
	
	@Override
	public Permission createEventPermission(SchedulerEvent.Type type) {
		return null;
	}

	@Override
	public Trigger createTrigger() throws CreateTriggerException {
		// A missing cron fails before Quartz is called, passing true to the exception, unlike the
		// wrapped failures below.
		if (this.getCron() == null) {
			throw new CreateTriggerException("cron is null", true);
		}
		// Any error while building, such as an invalid cron expression rejected by
		// CronScheduleBuilder, is rethrown as CreateTriggerException.
		try {
			CronTrigger trigger = TriggerBuilder.newTrigger()
					.withSchedule(CronScheduleBuilder.cronSchedule(getCron()))
					.withIdentity(this.getJobId()).build();

			return trigger;
		} catch (Exception e) {
			throw new CreateTriggerException(e);
		}
	}

	/**
	 * Obtains the range formed by start_ip_address;end_ip_address from which
	 * our batch/job will collect data over one or more protocols.
	 * 
	 * @return the ip address ranged coded as start_ip_range;end_ip_range.
	 */
	public String getIpRange() {
		return VarUtils.getStructString(getStruct(), FIELD_IP_RANGE);
	}

	public void setIpRange(String v) {
		this.getStruct().put(FIELD_IP_RANGE, VarUtils.makeString(v));
	}

	public String getCron() {
		return VarUtils.getStructString(getStruct(), FIELD_CRON);
	}

	public void setCron(String v) {
		this.getStruct().put(FIELD_CRON, VarUtils.makeString(v));
	}

	public String getDeviceGroupID() {
		return VarUtils.getStructVarId(getStruct(), FIELD_DEVICEGROUP);
	}

	public void setDeviceGroupID(String v) {
		// Null removes the key instead of storing an empty value; the owner setters below follow
		// the same rule.
		if (v == null) {
			this.getStruct().remove(FIELD_DEVICEGROUP);
		} else {
			this.getStruct().put(FIELD_DEVICEGROUP, VarUtils.makeVarID(v));
		}
	}

	@Override
	public String getEntryOwnerID() {
		return VarUtils.getStructVarId(getStruct(), FIELD_ENTRY_OWNERID);
	}

	@Override
	public void setEntryOwnerID(String v) {
		if (v == null) {
			this.getStruct().remove(FIELD_ENTRY_OWNERID);
		} else {
			this.getStruct().put(FIELD_ENTRY_OWNERID, VarUtils.makeVarID(v));
		}
	}
	
	public String getEntryOwnerName() {
		// The owner name is read and written as a var id, the same way as the owner id, not as a
		// plain string.
		return VarUtils.getStructVarId(getStruct(), FIELD_ENTRY_OWNERNAME);
	}
	
	public void setEntryOwnerName(String v) {
		if (v == null) {
			this.getStruct().remove(FIELD_ENTRY_OWNERNAME);
		} else {
			this.getStruct().put(FIELD_ENTRY_OWNERNAME, VarUtils.makeVarID(v));
		}
	}

	@Override
	public String toString() {
		return "id = " + this.getId() + "; ip = " + this.getIpRange()
				+ "; enabled = " + this.isEnabled() + "; cron = "
				+ this.getCron();
	}

	@Override
	public DiscoveryEntry clone() {
		return (DiscoveryEntry) super.clone();
	}
	
	private static class DiscoveryEventPredicate implements Predicate<User> {
		
		private final String entryOwnerID;
		
		DiscoveryEventPredicate(String entryOwnerID) {
			this.entryOwnerID = entryOwnerID;
		}

		@Override
		public boolean evaluate(User user) {
			boolean sendEvent = false;
			
			// Admins get every event; other users only when the owner id equals their user id in
			// string form, so an entry with no owner reaches admins alone, and a null user gets
			// nothing.
			if ((user != null) && (user.isAdmin())) {
				sendEvent = true;
			} else if ((entryOwnerID != null) && (user != null) 
					&& (user.getUserId() != null)
					&& (entryOwnerID.equals(user.getUserId().toString()))) {
				sendEvent = true;
			}
			
			return sendEvent;
		}
		
	}
}
