package com.calvator.model.discovery;

import static org.junit.Assert.*;

import com.obmenix.isxc.util.Predicate;
import com.obmenix.varlib.model.security.Permission;
import com.obmenix.varlib.model.security.Role;
import com.obmenix.varlib.model.usergroup.User;
import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEvent;

import java.util.Collections;

import org.junit.Test;
import org.quartz.CronTrigger;

public class DiscoveryEntryTest {

	/**
	 * Builds a test user whose roles are set directly. An admin holds both the server admin and
	 * the user permission.
	 */
	private static User user(int id, final boolean admin) {
		User user = new User() {
			{
				roles = Collections.singletonList(admin
						? new Role(Permission.PERM_NBC_SERVER_ADMIN, Permission.PERM_NBC_USER)
						: new Role(Permission.PERM_NBC_USER));
			}
		};
		user.setUserId(id);
		return user;
	}

	@Test
	public void discoveriesRunOnTheirCron() throws Exception {
		DiscoveryEntry[] entries = {
			new BotDiscoveryEntry(), new DcalDiscoveryEntry(), new ModbusDiscoveryEntry(), new SnmpDiscoveryEntry() };
		// Bean names run parallel to entries: each subclass names its own job, and SNMP uses a
		// batch job.
		String[] beans = { "discovery.job.bot", "discovery.job.dcal", "discovery.job.modbus", "discovery.batch.job.snmp" };
		for (int i = 0; i < entries.length; i++) {
			DiscoveryEntry entry = entries[i];
			entry.setIpRange("10.0.0.1-10.0.0.20");
			entry.setCron("0 0 3 * * ?");
			entry.setEntryOwnerID("7");
			assertEquals(beans[i], entry.getJobBeanName());

			CronTrigger trigger = (CronTrigger) entry.createTrigger();
			assertEquals("0 0 3 * * ?", trigger.getCronExpression());
			assertEquals("discovery nbDiscoveryEntry_*", trigger.getKey().getName());

			DiscoveryEvent event = entry.createEvent(SchedulerEvent.Type.CREATE);
			assertSame(entry, event.getEntry());
			// events go by owner, not by permission
			assertNull(entry.createEventPermission(SchedulerEvent.Type.CREATE));

			DiscoveryEntry copy = entry.clone();
			// The clone keeps the concrete subclass.
			assertSame(entry.getClass(), copy.getClass());
			copy.setIpRange("10.0.1.0/24");
			assertEquals("10.0.0.1-10.0.0.20", entry.getIpRange());
			assertEquals("0 0 3 * * ?", copy.getCron());
		}
		// Bot discovery defaults its port range to "80".
		assertEquals("80", ((BotDiscoveryEntry) entries[0]).getPortRange());
	}

	@Test
	public void eventsGoToTheOwnerAndToAdmins() {
		DcalDiscoveryEntry entry = new DcalDiscoveryEntry();
		entry.setEntryOwnerID("7");
		// The predicate admits the owner and any admin, and rejects other users and a null user.
		Predicate<User> owned = entry.createEventPredicate(SchedulerEvent.Type.UPDATE);
		assertTrue(owned.evaluate(user(7, false)));
		assertFalse(owned.evaluate(user(8, false)));
		assertTrue(owned.evaluate(user(8, true)));
		assertFalse(owned.evaluate(null));

		entry.setEntryOwnerID(null);
		// With no owner, only admins receive events.
		Predicate<User> unowned = entry.createEventPredicate(SchedulerEvent.Type.UPDATE);
		assertFalse(unowned.evaluate(user(7, false)));
		assertTrue(unowned.evaluate(user(7, true)));
	}

	@Test
	public void triggerNeedsAValidCron() {
		BotDiscoveryEntry entry = new BotDiscoveryEntry();
		try {
			entry.createTrigger();
			fail();
		} catch (CreateTriggerException e) {
			assertTrue(e.isCronNull());
		}
		// 61 is out of range for the seconds field. Parsing fails, and isCronNull is false.
		entry.setCron("61 * * * * ?");
		try {
			entry.createTrigger();
			fail();
		} catch (CreateTriggerException e) {
			assertFalse(e.isCronNull());
		}
	}
}
