package com.calvator.model.backup;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackupUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static BackupEntry entry(String type) {
		BackupEntry entry = new BackupEntry();
		entry.setBackupType(type);
		return entry;
	}

	@Test
	public void datedBackupDirectoryIsRecognised() throws Exception {
		// GregorianCalendar months are zero based, so Calendar.MARCH is used. The time 2021-03-04
		// 05:06:07 becomes "20210304050607", and the host " central1 " is trimmed to "central1".
		Calendar cal = new GregorianCalendar(2021, Calendar.MARCH, 4, 5, 6, 7);
		String name = BackupUtils.getDatedDir(entry("full"), " central1 ", cal.getTime(), "5.3.1");
		assertEquals("backup_central1_20210304050607_5.3.1", name);

		// A full backup is recognised only as a directory. The same name on a plain file is
		// rejected in the next test.
		File dir = tmp.newFolder(name);
		assertTrue(BackupUtils.isBackupFilename(dir));
		assertTrue(BackupUtils.isFullBackup(dir));
		assertFalse(BackupUtils.isSynchronizedBackup(dir));
		assertEquals("5.3.1", BackupUtils.getBackupVersion(dir));

		// A configuration backup is a file named by the dated name plus EXTENSION_BACKUP. Its
		// version is still read as "5.3", without the extension.
		File file = tmp.newFile(BackupUtils.getDatedDir(entry("configuration"), "c1", cal.getTime(), "5.3")
				+ "." + BackupUtils.EXTENSION_BACKUP);
		assertTrue(BackupUtils.isConfigurationBackup(file));
		assertEquals("5.3", BackupUtils.getBackupVersion(file));
		assertTrue(BackupUtils.isSynchronizedBackup(
				tmp.newFolder(BackupUtils.getDatedDir(entry("synchronized"), "c1", cal.getTime(), "5"))));
	}

	@Test
	public void otherFilesAreNotBackups() throws Exception {
		// a backup directory name on a plain file, and a file with another extension
		File plain = tmp.newFile("backup_c1_20210304050607_5.3");
		File zip = tmp.newFile("backup_c1_20210304050607_5.3.zip");
		File missing = new File(tmp.getRoot(), "backup_c1_20210304050607_5.3.dce");
		assertFalse(BackupUtils.isBackupFilename(plain));
		assertFalse(BackupUtils.isBackupFilename(zip));
		assertFalse(BackupUtils.isFullBackup(missing));
		// A name outside the pattern yields EMPTY as its version, not null.
		assertEquals(BackupUtils.EMPTY, BackupUtils.getBackupVersion(tmp.newFolder("notes")));
		// The mount test type gets no dated name at all.
		assertNull(BackupUtils.getDatedDir(entry(BackupEntry.BACKUPTYPE_MOUNT_TEST), "c1",
				new java.util.Date(), "5"));
	}
}
