/*
 * Holds a Modbus-specific snapshot of communication settings. The constructor passes the shared
 * values to DeviceCommSettings, then copies port, timeout, retries, slave address and DDF ID from
 * a ModbusScanObject into plain fields. After that, the getters and setters read and write only
 * those fields, never the scanner.
 */
package com.calvator.device.model.devscan;

import com.obmenix.varlib.model.devices.Severity;

public class ModbusDeviceCommSettings extends DeviceCommSettings
{
	private int nbPort;
	private int nbTimeout;
	private int nbRetries;
	private int nbSlaveAddr;
	private String ddfID;
	
	public ModbusDeviceCommSettings(ModbusScanObject scanner, String encGUID,
			Severity unplugSev, String unplugProf, boolean allowShortScanTime)
	{
		// Java requires the superclass state to be built first; the scanner's Modbus values are
		// then read once and not tracked later.
		super(scanner, encGUID, unplugSev, unplugProf, allowShortScanTime);

		setPort(scanner.getPort());
		setTimeout(scanner.getTimeout());
		setRetries(scanner.getRetries());
		setSlaveAddress(scanner.getSlaveAddress());
		setDDFID(scanner.getDDFID());
	}
	
	public int getPort()
	{
		return nbPort;
	}

	public void setPort(int v)
	{
		nbPort = v;
	}

	public int getTimeout()
	{
		return nbTimeout;
	}

	public void setTimeout(int v)
	{
		nbTimeout = v;
	}

	public int getRetries()
	{
		return nbRetries;
	}

	public void setRetries(int r)
	{
		nbRetries = r;
	}

	public int getSlaveAddress()
	{
		return nbSlaveAddr;
	}

	public void setSlaveAddress(int v)
	{
		nbSlaveAddr = v;
	}

	public String getDDFID()
	{
		return ddfID;
	}

	public void setDDFID(String v)
	{
		ddfID = v;
	}
}
