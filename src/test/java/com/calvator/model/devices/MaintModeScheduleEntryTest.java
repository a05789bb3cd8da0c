package com.calvator.model.devices;

import static org.junit.Assert.*;

import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.security.Permission;
import com.calvator.model.common.SchedulerEvent;

import java.util.Date;

import org.junit.Test;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;

public class MaintModeScheduleEntryTest {

	@Test
	public void maintenanceWindowFiresOnceAtItsTime() throws Exception {
		// The fire time is set an hour ahead so the entry is not expired when checked below.
		long at = System.currentTimeMillis() + 3600000L;
		MaintModeScheduleEntry entry = new MaintModeScheduleEntry();
		entry.setNextFireTime(at);
		entry.setMMState(true);
		entry.setNotes("swap UPS");
		entry.setEntryOwnerID("7");
		entry.getDeviceIds().add(VarUtils.makeVarID("00C0B7123456_nbHawkEnc_1"));
		entry.updateSlots();

		// A one-shot SimpleTrigger is expected: repeat count 0, starting at the next fire time.
		Trigger trigger = entry.createTrigger();
		assertTrue(trigger instanceof SimpleTrigger);
		assertEquals(0, ((SimpleTrigger) trigger).getRepeatCount());
		assertEquals(new Date(at), trigger.getStartTime());
		assertEquals("maintmode nbMaintModeEntry_*", trigger.getKey().getName());
		assertFalse(entry.isExpired());

		MaintenanceModeScheduleEvent event =
				(MaintenanceModeScheduleEvent) entry.createEvent(SchedulerEvent.Type.CREATE);
		assertSame(entry, event.getEntry());
		// Events need PERM_NBC_USER and carry no predicate, so delivery goes by permission alone.
		assertEquals(Permission.PERM_NBC_USER, entry.createEventPermission(SchedulerEvent.Type.CREATE));
		assertNull(entry.createEventPredicate(SchedulerEvent.Type.CREATE));

		// The clone keeps state, owner and device ids, and a notes change on it does not reach the
		// original.
		MaintModeScheduleEntry copy = (MaintModeScheduleEntry) entry.clone();
		copy.setNotes("changed");
		assertEquals("swap UPS", entry.getNotes());
		assertTrue(copy.getMMState());
		assertEquals("7", copy.getEntryOwnerID());
		assertEquals(1, copy.getDeviceIds().size());
		assertEquals("00C0B7123456_nbHawkEnc_1", copy.getDeviceIds().iterator().next().getValue());
	}

	@Test
	public void pastWindowHasExpired() {
		MaintModeScheduleEntry entry = new MaintModeScheduleEntry();
		// A new entry with no fire time already counts as expired, as does one whose time has
		// passed.
		assertTrue(entry.isExpired());
		entry.setNextFireTime(System.currentTimeMillis() - 1000L);
		assertTrue(entry.isExpired());
	}
}
