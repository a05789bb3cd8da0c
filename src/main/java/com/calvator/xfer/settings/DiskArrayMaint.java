/*
 * Immutable request for a maintenance operation on one disk, given by disk number and an operation
 * code.
 */
package com.calvator.xfer.settings;

public class DiskArrayMaint 
{
	public static final int	ADD_DISK  = 1;
	public static final int	DEL_DISK  = 2;
	public static final int REBUILD  = 3;
	
	private final int		_diskNum;
	private final short		_operation;
	
	/**
	 * op is not checked against ADD_DISK, DEL_DISK or REBUILD.
	 */
	public DiskArrayMaint(int disk, short op)
	{
		_diskNum    = disk;
		_operation  = op;		
	}

	public int getDiskNum()
	{
		return _diskNum;
	}

	public short getOperation() 
	{
		return _operation;
	}
}
