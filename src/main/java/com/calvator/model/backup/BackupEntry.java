/*
 * Describes a scheduled backup job whose settings live in named slots, read and written through
 * the inherited string, integer, boolean, float and 64-bit accessors, with the slot keys declared
 * as constants here. The constructor seeds defaults, the setters write slots, and the getters read
 * them back, turning type strings into enums, result codes into message keys and millisecond times
 * into calendars. For scheduling, createTrigger turns the cron slot into a Quartz trigger, while
 * the job group, bean name and event factory tell the scheduler which job and event type belong to
 * this entry. The remote resource configuration is the one value kept in a field rather than a
 * slot.
 */
package com.calvator.model.backup;

import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEntry;
import com.calvator.model.common.SchedulerEvent;
import com.calvator.model.remoteresource.RemoteResourceConfig;

import java.util.Calendar;
import java.util.Date;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class BackupEntry extends SchedulerEntry 
{
	/* Backup type values */
	public static final String BACKUPTYPE_MOUNT_TEST = "mounttest";
	
	/* Backup run states */
	public static final int SUCCESS                 = 0;
	/**
	 * These run-state codes are the values kept in the last-result slot; getLastResult maps each
	 * one to a message key, and the constructor starts at -1, which equals UNKNOWN.
	 */
	public static final int FAILURE                 = 1;
	public static final int CANCELLED               = 2;
	public static final int UNKNOWN                 = -1;
	
	/* Backup process priorities */
	public static final int NORMAL_PRIORITY = 1;
	public static final int LOW_PRIORITY    = 0;
	
	/* Backup process steps */
	public static final int UNKNOWN_BACKUP_STEP  = -1;
	/**
	 * Step codes stored in the backup-step slot; UNKNOWN_BACKUP_STEP is what getBackupStep returns
	 * when the step reads back as null.
	 */
	public static final int CONFIG_BACKUP_STEP   =  1;
	public static final int REPOS_BACKUP_STEP    =  2;
	
	/* Class path */
	public static final String CLASS_PATH        = "/nbSchedulerEntry/nbBackupEntry";
	
	/* Slot names */
	public static final String STD_SLOT_REMOTE_RESOURCE_ID = "nbRemoteResourceId";
	/**
	 * Slot keys used by the accessors below; the type and mount-type slots hold free text that is
	 * only converted to an enum when read.
	 */
	public static final String SLOT_USER_ID                = "nbUserId";
	public static final String SLOT_CRON                   = "cron";
	public static final String SLOT_BACKUPTYPE             = "backuptype";
	public static final String SLOT_BACKUPMOUNTTYPE        = "backupmounttype";
	public static final String SLOT_LASTRESULT             = "lastresult";
	public static final String SLOT_ROTATECONFIGS          = "rotateconfigs";
	public static final String SLOT_PRIORITY               = "priority";
	public static final String SLOT_STARTTIME              = "starttime";
	public static final String SLOT_ENDTIME                = "endtime";
	public static final String SLOT_BACKUPSTEP             = "backupstep";
	public static final String SLOT_CONFIGPERCENT          = "configpercent";
	public static final String SLOT_REPOSPERCENT           = "repospercent";
	public static final String SLOT_COMPRESS               = "compress";
	
	private RemoteResourceConfig _remoteResource;
	
	/**
	 * Mount protocol of the backup target; toString gives the upper-case name, so a value written
	 * from it parses back through both getBackupMountType methods.
	 */
	public enum BackupMountType
	{
		SMB,
		NFS;
		
		public boolean isSMB() { return SMB.equals(this); }
		public boolean isNFS() { return NFS.equals(this); }
		
		@Override
		public String toString()
		{
			switch (this)
			{
			case SMB: return "SMB";
			case NFS: return "NFS";
			}
			throw new IllegalArgumentException("Invalid BackupEntry.MountType: " + this);
		}
		
		/**
		 * Case-insensitive parse: "nfs" or "Nfs" gives NFS, any other text returns null rather
		 * than throwing, and a null argument fails at toUpperCase.
		 */
		public static BackupMountType getBackupMountType(String type)
		{
			BackupMountType result = null;
			if (type.toUpperCase().equals("SMB"))
			{
				result = SMB;
			}
			else if (type.toUpperCase().equals("NFS"))
			{
				result = NFS;
			}
			return result;
		}
	}
	
	/**
	 * Kind of backup run; toString gives display names such as "mountTest", which the static
	 * parser accepts because it upper-cases to "MOUNTTEST".
	 */
	public enum BackupType
	{
		FULL,
		SYNCHRONIZED,
		MOUNT_TEST,
		CONFIGURATION;
		
		public boolean isFullBackup()			{ return FULL.equals(this); }
		public boolean isSynchronizedBackup()	{ return SYNCHRONIZED.equals(this); }
		public boolean isMountTest()			{ return MOUNT_TEST.equals(this); }
		public boolean isConfigBackup()			{ return CONFIGURATION.equals(this); }
		
		@Override
		public String toString()
		{
			switch (this)
			{
			case FULL:            return "Full";
			case SYNCHRONIZED:    return "Synchronized";
			case MOUNT_TEST:      return "mountTest";
			case CONFIGURATION:   return "Configuration";
			}
			throw new IllegalArgumentException("Invalid BackupEntry.Action: " + this);
		}
		
		/**
		 * Matches the upper-cased text against names without underscores, so "mountTest" gives
		 * MOUNT_TEST while "MOUNT_TEST" returns null, as does any unmatched text.
		 */
		public static BackupType getBackupType(String type)
		{
			BackupType result = null;
			if (type.toUpperCase().equals("FULL"))
			{
				result = FULL;
			}
			else if (type.toUpperCase().equals("SYNCHRONIZED"))
			{
				result = SYNCHRONIZED;
			}
			else if (type.toUpperCase().equals("MOUNTTEST"))
			{
				result = MOUNT_TEST;
			}
			else if (type.toUpperCase().equals("CONFIGURATION"))
			{
				result = CONFIGURATION;
			}
			return result;
		}
	}
	
	/**
	 * No cron, backup type or mount type is set here, so those slots must be filled before
	 * createTrigger or the enum getters are used; both times start at 0 and the last result starts
	 * as UNKNOWN.
	 */
	public BackupEntry()
	{
		setId( "nbBackupEntry_*" );
		setClassPath( CLASS_PATH );
		setEnabled( true );
		setLastResult( -1 );
		setRotateConfigs( false );
		setPriority( NORMAL_PRIORITY );
		setStartTime( 0 );
		setEndTime( 0 );
		setCompressed(false);
	}
	
	@Override
	public String getJobGroup() { return "backup"; }
	
	@Override
	public String getJobBeanName() { return "backup.job"; }
	
	@Override
	public BackupEvent createEvent(SchedulerEvent.Type type) { return new BackupEvent(type, this); }
	
	@Override
	public Trigger createTrigger() throws CreateTriggerException {
		// A missing cron is reported as a CreateTriggerException before anything reaches the
		// Quartz builder.
		if ( getCron() == null )
		{
			throw new CreateTriggerException("cron is null", true);
		}
		
		// cronSchedule rejects a malformed expression here, and that or any other build failure is
		// wrapped in CreateTriggerException; the trigger takes the job id as its identity so it is
		// tied to this entry's job.
		try {
			CronTrigger trigger =  TriggerBuilder.newTrigger()
			                      .withSchedule(CronScheduleBuilder.cronSchedule(getCron()))
			                      .withIdentity(getJobId())
			                      .build();
			return trigger;
		}
		catch (Exception e) {
			throw new CreateTriggerException(e);
		}
	}

	public String getCron()
	{
		// The raw slot value is converted with toString, so a non-string value stored under this
		// key still yields text.
		Object cron = get(SLOT_CRON);
		return cron == null ? null : cron.toString();
	}
	public void setCron(String v)
	{
		// Null is ignored, so this setter, like those for backup type, mount type and remote
		// resource id, cannot clear a slot; the earlier value stays.
		if (null != v)
		{
			putString(SLOT_CRON,v);
		}
	}
	
	public BackupType getBackupType() 
	{ 
    	String type = getString(BackupEntry.SLOT_BACKUPTYPE);
    	// A stored "mounttest" in any case maps to MOUNT_TEST; other text is upper-cased for
    	// Enum.valueOf, so "Full" becomes FULL while an unknown name throws
    	// IllegalArgumentException.
    	if (type.toUpperCase().equals(BACKUPTYPE_MOUNT_TEST.toUpperCase()))
    	{
    		type = "MOUNT_TEST";
    	}
    	else
    	{
    		type = type.toUpperCase();
    	}
    	return Enum.valueOf(BackupType.class, type); 
	}
	
	public void setBackupType(String backupType)
	{
		if (null != backupType)
		{
			putString(SLOT_BACKUPTYPE,backupType);
		}
	}

	public BackupMountType getBackupMountType() 
	{ 
    	// Text such as "smb" or "Nfs" upper-cases to a constant name; anything else makes
    	// Enum.valueOf throw.
    	String type = getString(BackupEntry.SLOT_BACKUPMOUNTTYPE);
    	type = type.toUpperCase();
    	return Enum.valueOf(BackupMountType.class, type); 
	}
	
	public void setBackupMountType(String backupMountType)
	{
		if (null != backupMountType)
		{
			putString(SLOT_BACKUPMOUNTTYPE,backupMountType);
		}
	}
	
	/**
	 * Returns the last result as an <code>int</code>.
	 * 
	 * @return An <code>int</code>; SUCCESS, FAILURE, CANCELLED or UNKNOWN.
	 */
	public int getLastResultInt() {
		return getInt(SLOT_LASTRESULT);
	}
	
	/**
	 * Returns the last result as a message key.
	 * 
	 * @return The key for succeeded, failed, cancelled or unknown.
	 */
	public String getLastResult()
	{
		// Starting from the unknown key means -1 and any code outside SUCCESS, FAILURE and
		// CANCELLED, for example 7, report as unknown.
		String resultString = "nbc.backup.unknown";
    	int result = getInt(SLOT_LASTRESULT);
    	if (SUCCESS == result)
		{
			resultString = "nbc.backup.succeeded";
		}
		else if (FAILURE == result)
		{
			resultString = "nbc.backup.failed";
		}
		else if (CANCELLED == result)
		{
			resultString = "nbc.backup.cancelled";
		}
    	return resultString;
	}

	public void setLastResult(int result)
	{
		putInt32(SLOT_LASTRESULT,result);
	}
	
	public String getRemoteResourceId()
	{
		return getString( BackupEntry.STD_SLOT_REMOTE_RESOURCE_ID );
	}
	
	public void setRemoteResourceId( String id )
	{
		if (null != id)
		{
			// The id is written with putVarId rather than putString, yet getRemoteResourceId reads
			// it back with getString.
			putVarId(STD_SLOT_REMOTE_RESOURCE_ID, id);
		}
	}

	public boolean getRotateConfigs() { return getBool( BackupEntry.SLOT_ROTATECONFIGS ); }
	public void setRotateConfigs(boolean v) { putBool( BackupEntry.SLOT_ROTATECONFIGS,v); } 

	public int getPriority() { return getInt( BackupEntry.SLOT_PRIORITY ); }
	public void setPriority(int p) { putInt32( BackupEntry.SLOT_PRIORITY,p); }

	public int getBackupStep() 
	{ 
		Integer step = (Integer) getInt( BackupEntry.SLOT_BACKUPSTEP );
		
		if (step == null)
		{
			return UNKNOWN_BACKUP_STEP;
		}
		
		return step.intValue(); 
	}
	public void setBackupStep(int step) { putInt32( BackupEntry.SLOT_BACKUPSTEP, step); } 
	
	public float getConfigPercent()
	{
		Float percent = getFloat( BackupEntry.SLOT_CONFIGPERCENT );
		
		// A null percent is reported as 0.0 instead of failing when unboxed.
		if (percent == null)
		{
			return 0.0f;
		}
		
		return percent.floatValue();
	}
	public void setConfigPercent(float percentComplete) { putFloat( BackupEntry.SLOT_CONFIGPERCENT, percentComplete); }
	
	public float getReposPercent()
	{
		Float percent = getFloat( BackupEntry.SLOT_REPOSPERCENT );
		
		if (percent == null)
		{
			return 0.0f;
		}
		
		return percent.floatValue();
	}
	public void setReposPercent(float percentComplete) { putFloat( BackupEntry.SLOT_REPOSPERCENT, percentComplete); }
	
	public Calendar getStartTime()
	{ 
		// The slot holds milliseconds since the epoch; the constructor default of 0 yields a
		// calendar at the epoch instant in the default time zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(getInt64( BackupEntry.SLOT_STARTTIME )));
		return cal; 
	}
	public void setStartTime(long time) { putInt64( BackupEntry.SLOT_STARTTIME, time); }

	public Calendar getEndTime()
	{ 
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(getInt64( BackupEntry.SLOT_ENDTIME )));
		return cal; 
	}
	public void setEndTime(long time) { putInt64( BackupEntry.SLOT_ENDTIME, time); }
	
	public RemoteResourceConfig getRemoteResource() { return _remoteResource; }
	public void setRemoteResource(RemoteResourceConfig config)
	{
		// held in memory only; not stored in a slot
		_remoteResource = config;
	}
	
	public String getUserId()
	{
		return getString(SLOT_USER_ID);
		
	}
	
	public void setUserId(String id)
	{
		putString(SLOT_USER_ID, id);
	}
	
	/**
	 * @return True if the backup should be compressed; otherwise, false.
	 */
	public boolean getCompressed() {
		return getBool(SLOT_COMPRESS);
	}
	
	/**
	 * @param compressed Indicates whether the backup should be compressed.
	 */
	public void setCompressed(boolean compressed) {
		putBool(SLOT_COMPRESS, compressed);
	}
	
	@Override
	public BackupEntry clone()
	{
		// Narrows the return type so callers get a BackupEntry without casting.
		return (BackupEntry)super.clone();
	}
	
	@Override
	public String toString()
	{
		StringBuilder data = new StringBuilder();
		data.append("id = "             ); data.append(  this.getId() ); data.append("; ");
		// The type and mount-type slots are checked for null first because their getters
		// upper-case the stored text; an unset slot prints as null, and the last result prints as
		// its message key rather than its code.
		data.append("backuptype = "     ); data.append(  getString(SLOT_BACKUPTYPE) == null ? null : this.getBackupType() ); data.append("; ");
		data.append("mounttype = "      ); data.append(  getString(SLOT_BACKUPMOUNTTYPE) == null ? null : this.getBackupMountType() ); data.append("; ");
		data.append("lastresult = "     ); data.append(  this.getLastResult() ); data.append("; ");
		data.append("enabled = "        ); data.append(  this.isEnabled() ); data.append("; ");
		data.append("cron = "           ); data.append(  this.getCron() ); data.append("; ");
		data.append("nbRemoteResourceId = "    ); data.append(  this.getRemoteResourceId()   ); data.append("; ");
		data.append("rotateconfigs = "  ); data.append(  this.getRotateConfigs() ); data.append("; ");
		data.append("compressed = "     ); data.append(  this.getCompressed() ); 
		
		return data.toString();
	}
}
