package com.calvator.xfer.settings;

import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.varlib.VarUtils;

public class DiskArrayStatus
{
	// disk controller type enumeration
	public static final short THREE_WARE_TYPE_1 = 1;
	public static final short THREE_WARE_TYPE_2 = 2;
	public static final short LSI_TYPE_1 = 3;
	public static final short LSI_TYPE_2 = 4;
	public static final short LSI_TYPE_3 = 5;
	public static final short PERC_5_TYPE_1 = 6;
	public static final short PERC_6_TYPE_1 = 7;
        public static final short PERC_7 = 8;
        public static final short PERC_H310 = 9;
        public static final short PERC_H710 = 10;
	
	// drive status enumeration
	public static final short STAT_OK = 1;
	public static final short STAT_DEGRADED = 2;
	public static final short STAT_REBUILDING = 3;
	public static final short DRIVE_NOT_PRESENT = 4;
	public static final short STAT_INCOMPLETE = 5;
	public static final short DISK_NOT_ASSIGNED = 6;
	public static final short STAT_INITIALIZING = 7;		
	public static final short STAT_VERIFYING = 8;
    	public static final short DRIVE_FAILED = 9;
	public static final short DRIVE_REBUILDING = 10;
	public static final short DRIVE_FAILED_MISSING = 11;
	
	private int			_controllerId;
	private boolean		_controllerOk;
	private String		_controllerMsg;
	private short		_arrayStat;
	private nbVarNLSString _arrayMsg;
	private final short []	_disksStat;
	private final String []	_disksMsg;
	private final int		_numDisks;
	private int			_percentComplete;
	
	public static final short WRITE_STAT_NSUP = -1;
	public static final short WRITE_STAT_GOOD = 0;
	public static final short WRITE_STAT_FAIL = 1;
	public static final short WRITE_STAT_WARN = 2;
	private short _writeStat = WRITE_STAT_NSUP;
        private short _writeStatUser = WRITE_STAT_NSUP;
	private nbVarNLSString _writeStatMsg;
	private int _writeStatFlags = 0;
	
	public DiskArrayStatus(int numDisks)
	{
		_numDisks  = numDisks;
		_disksStat = new short[numDisks];
		_disksMsg  = new String[numDisks];	
	}
	
	public int getType()
	{
		return _controllerId;
	}

	public void setType(int controllerId)
	{
		this._controllerId = controllerId;
	}

	public String getArrayMsg()
	{
		return _arrayMsg == null ? "" : _arrayMsg.getValue();
	}

	public short getArrayStatus()
	{
		return _arrayStat;
	}

        /**
         * Get the file system health status message.
         */
	public String getWriteStatMsg()
	{
		return _writeStatMsg == null ? "" : _writeStatMsg.getValue();
	}

        /**
         * Get the file system health status.
         */
	public short getWriteStatus()
	{
		return _writeStat;
	}

        /**
         * Get the file system health status as detected by the user,
         * which may be different than the OS status.
         */
        public short getWriteStatusUser()
        {
                return _writeStatUser;
        }

        /**
         * Return true if the user write status is a "worse" status than the
         * given write status. The gradation of statuses in order of worsening is:
         *  {-1, 0, 2, 1}
         * @return true if {@code getWriteStatusUser() > otherStatus}.
         */
        public boolean isWriteStatusUserGreaterThan(short otherStatus) {
            return compareWriteStatus(_writeStatUser, otherStatus) > 0;
        }
        
        private int compareWriteStatus(short thisStatus, short otherStatus) {
            if (thisStatus == otherStatus) {
                return 0;
            }
            if (otherStatus == WRITE_STAT_NSUP) {
                return 1; // N/S is always best
            }
            switch(thisStatus) {
            case WRITE_STAT_NSUP:
                return -1;
            case WRITE_STAT_GOOD:
                return -1; // good is better than warn or fail
            case WRITE_STAT_FAIL:
                return 1; // fail is always worst
            default: // WRITE_STAT_WARN
                return (otherStatus == WRITE_STAT_GOOD) ? 1 : -1;
            }
        }

        /**
         * Get the reason for the file system health status as a bitmask.
         */
        public int getWriteStatusFlags()
        {
                return _writeStatFlags;
        }
	
	public String getControllerMsg()
	{
		return _controllerMsg;
	}

	public boolean isControllerOk()
	{
		return _controllerOk;
	}

	public String getDisksMsg(int disk)
	{
		return _disksMsg[disk];
	}

	public short getDiskStatus(int disk)
	{
		return _disksStat[disk];
	}

	public int get_numDisks()
	{
		return _numDisks;
	}
	
	public void setArrayMsg(String string)
	{
		if (null == string)
		{
			_arrayMsg = null;
		}
		else
		{
			if (null == _arrayMsg)
			{
				_arrayMsg = VarUtils.makeNLSString(string);
			}
			else
			{
				_arrayMsg.setValue(string);
			}
		}
	}

	public void setArrayStat(short stat)
	{
		this._arrayStat = stat;
	}
	
	public void setWriteStatMsg(String string)
	{
		if (null == string)
		{
			_writeStatMsg = null;
		}
		else
		{
			if (null == _writeStatMsg)
			{
				_writeStatMsg = VarUtils.makeNLSString(string);
			}
			else
			{
				_writeStatMsg.setValue(string);
			}
		}
	}

        /**
         * Set the file system health status.
         * @param stat WRITE_STAT_ value
         */
	public void setWriteStatus(short stat)
	{
		this._writeStat = stat;
	}

        /**
         * Set the file system health status as detected by the user,
         * which may be different than the OS status.
         * 
         * @param stat the status detected by the "user"
         */
        public void setWriteStatusUser(short stat)
        {
                this._writeStatUser = stat;
        }

        /**
         * Sets the reason(s) for the file system health status
         * @param flags bitmask of reasons
         */
        public void setWriteStatusFlags(int flags)
        {
                this._writeStatFlags = flags;
        }

        public void setControllerMsg(String string)
	{
		this._controllerMsg = string;
	}

	public void setControllerOk(boolean ok)
	{
		this._controllerOk = ok;
	}

	public void setDisksMsg(String msg, int disk)
	{
		_disksMsg[disk] = msg;
	}

	public void setDisksStat(short stat, int disk)
	{
		_disksStat[disk] = stat;
	}

	public int getPercentComplete()
	{
		return _percentComplete;
	}
	
	public void setPercentComplete(int percentComplete)
	{
		_percentComplete = percentComplete;
	}
}
