package com.calvator.model.backup;

import static org.junit.Assert.*;

import com.obmenix.varlib.model.security.Permission;
import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEvent;

import org.junit.Test;
import org.quartz.CronTrigger;

public class BackupEntryTest {

	@Test
	public void scheduledBackupRunsOnItsCron() throws Exception {
		BackupEntry entry = new BackupEntry();
		entry.setCron("0 30 2 ? * SUN");
		entry.setBackupType("full");
		entry.setBackupMountType("nfs");
		entry.setRemoteResourceId("nbRemoteResourceConfig_1");

		// With a cron set, createTrigger returns a CronTrigger that carries the cron unchanged.
		// For a fresh entry the trigger name is always "backup nbBackupEntry_*".
		CronTrigger trigger = (CronTrigger) entry.createTrigger();
		assertEquals("0 30 2 ? * SUN", trigger.getCronExpression());
		assertEquals("backup nbBackupEntry_*", trigger.getKey().getName());

		BackupEvent event = entry.createEvent(SchedulerEvent.Type.UPDATE);
		assertSame(entry, event.getEntry());
		assertEquals(SchedulerEvent.Type.UPDATE, event.getType());
		assertEquals(Permission.PERM_NBC_SERVER_ADMIN, entry.createEventPermission(SchedulerEvent.Type.UPDATE));

		// The clone is independent. Changing the result and cron on the copy leaves the original
		// at "nbc.backup.unknown" and its own cron. The string setters for type and mount map to
		// the FULL and NFS enum values.
		BackupEntry copy = entry.clone();
		copy.setLastResult(BackupEntry.SUCCESS);
		copy.setCron("0 0 1 * * ?");
		assertEquals("nbc.backup.unknown", entry.getLastResult());
		assertEquals("nbc.backup.succeeded", copy.getLastResult());
		assertEquals("0 30 2 ? * SUN", entry.getCron());
		assertEquals(BackupEntry.BackupType.FULL, copy.getBackupType());
		assertEquals(BackupEntry.BackupMountType.NFS, copy.getBackupMountType());
		assertEquals("nbRemoteResourceConfig_1", copy.getRemoteResourceId());
		assertTrue(copy.isEnabled());
	}

	@Test
	public void backupWithoutCronHasNoTrigger() {
		try {
			// A missing cron is reported by throwing CreateTriggerException with isCronNull true;
			// no trigger is returned.
			new BackupEntry().createTrigger();
			fail();
		} catch (CreateTriggerException e) {
			assertTrue(e.isCronNull());
		}
	}

	@Test
	public void badCronIsReported() {
		BackupEntry entry = new BackupEntry();
		// An unparseable cron also throws, and isCronNull false tells it apart from a missing one.
		entry.setCron("every sunday");
		try {
			entry.createTrigger();
			fail();
		} catch (CreateTriggerException e) {
			assertFalse(e.isCronNull());
		}
	}
}
