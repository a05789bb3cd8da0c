/*
 * Wraps a BackupEntry in a scheduler event of the given type.
 */
package com.calvator.model.backup;

import com.calvator.model.common.SchedulerEvent;

public class BackupEvent extends SchedulerEvent<BackupEntry> 
{
	public BackupEvent(SchedulerEvent.Type type, BackupEntry entry) { super(type, entry); }
}
