/*
 * Builds and parses the names of backup directories and archive files, which follow
 * type_host_timestamp_version, with a ".dce" suffix added for files. getDatedDir composes a name
 * from an entry's backup type. The type checks and getBackupVersion read a name back through one
 * shared matcher, which picks the directory or file pattern from what the path is on disk. Both
 * sides use the same three type words, so changing one constant changes both the names produced
 * and the names recognized.
 */
package com.calvator.model.backup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BackupUtils 
{
	public static final String EMPTY = "";
	public static final String EXTENSION_BACKUP = "dce";
	public static final String TYPE_BACKUP = "backup";
	public static final String TYPE_SYNC = "synchronized";
	public static final String TYPE_CONFIG = "configuration";
	
	public static final String FULL_BACKUP_DIR_TAG = TYPE_BACKUP + "_";
	public static final String SYNCHRONIZED_BACKUP_DIR_TAG = TYPE_SYNC + "_";
	public static final String CONFIGURATION_BACKUP_DIR_TAG = TYPE_CONFIG + "_";
	private static final String BASE_REGEX;

	private static final Pattern DIR_MATCHER;
	private static final Pattern FILE_MATCHER;
	private static final SimpleDateFormat DIR_DATE_FORMATTER;
	private static final String DIR_NAME_STRING_FMT;
	
	static 
	{
		// Four groups: the type word, the host (greedy, so it may contain underscores), a
		// digits-only timestamp, and a version of digits and dots; the last two may be empty. For
		// example, the file "synchronized_h_1_2.0.dce" gives synchronized, h, 1 and 2.0.
		BASE_REGEX = String.format("^(%s|%s|%s)_(.*)_([0-9]*)_([0-9\\.]*)", TYPE_BACKUP, TYPE_SYNC, TYPE_CONFIG);
		DIR_MATCHER = Pattern.compile(BASE_REGEX + "$"); //matches entire line; no extra chars
		FILE_MATCHER = Pattern.compile(BASE_REGEX + "\\." + EXTENSION_BACKUP + "$");
		DIR_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmmss");
		DIR_NAME_STRING_FMT = "%s_%s_%s_%s"; //type_host_timestamp_version
	}
	
	/**
	 * Returns null when the path is neither an existing directory nor a regular file, and every
	 * caller treats null as not a backup.
	 */
	private static Matcher getBackupMatcher(File file) 
	{
		Matcher matcher;
		if (file.isDirectory()) 
		{
			matcher = DIR_MATCHER.matcher(file.getName());
		} 
		else if (file.isFile()) 
		{
			matcher = FILE_MATCHER.matcher(file.getName());
		} 
		else 
		{
			matcher = null;
		}
		return matcher;
	}

	public static boolean isBackupFilename(File file) 
	{
		final Matcher matcher = getBackupMatcher(file);
		return (matcher != null) && matcher.matches();
	}
	public static boolean isFullBackup(File file) 
	{
		final Matcher matcher = getBackupMatcher(file);
		return ((matcher != null) && matcher.matches() && (matcher.groupCount() > 0) 
			&& TYPE_BACKUP.equals(matcher.group(1)));
	}
	
	public static boolean isSynchronizedBackup(File file) 
	{
		final Matcher matcher = getBackupMatcher(file);
		return ((matcher != null) && matcher.matches() && (matcher.groupCount() > 0) 
			&& TYPE_SYNC.equals(matcher.group(1)));
	}

	public static boolean isConfigurationBackup(File file) 
	{
		final Matcher matcher = getBackupMatcher(file);
		return ((matcher != null) && matcher.matches() && (matcher.groupCount() > 0) 
			&& TYPE_CONFIG.equals(matcher.group(1)));
	}
	
	public static String getDatedDir(BackupEntry entry, String hostname, Date date, String version) {
		String rv;
		// The formatted date is fourteen digits, so it fits the timestamp group when the name is
		// parsed again.
		String dirDate = DIR_DATE_FORMATTER.format(date);
		
		// insert the appropriate dir prefix based upon the backuptype
		switch (entry.getBackupType())
		{
		case CONFIGURATION: 
			rv = String.format(DIR_NAME_STRING_FMT, TYPE_CONFIG, hostname.trim(), dirDate, version);
			break;
		case FULL: 
			rv = String.format(DIR_NAME_STRING_FMT, TYPE_BACKUP, hostname.trim(), dirDate, version);
			break;
		case SYNCHRONIZED: 
			rv = String.format(DIR_NAME_STRING_FMT, TYPE_SYNC, hostname.trim(), dirDate, version);
			break;
		default:
			// Types other than the three listed give null instead of a name.
			rv = null;
			break;
		}
		return rv;
	}
	
	public static String getBackupVersion(File file) {
		final Matcher matcher = getBackupMatcher(file);
		
		// Both patterns always have four groups, so any match returns the captured version, which
		// may be empty.
		return (matcher != null) && matcher.matches() && (matcher.groupCount() == 4) ?  matcher.group(4) : EMPTY;
	}
	
	private BackupUtils() {} //static only
}
