/*
 * Wraps a persisted variable record that describes how one device is scanned, with typed getters
 * and setters over two stores. Configuration fields, keyed by the FIELD_ constants, live in the
 * nested struct returned by getStruct(). Runtime slots such as last scan time, scan-now,
 * scan-pause and the encapsulation ID are entries of this object itself, reached through get and
 * put. Setters wrap plain Java values with VarUtils factories, and getters unwrap them; string
 * getters pass through getStringField, which turns null into an empty string. Concrete subclasses
 * supply isDefault.
 */
package com.calvator.device.model.devscan;

import com.obmenix.botzware.interfaces.nbVarInt64;
import com.obmenix.botzware.interfaces.nbVarUInt32;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.botzware.interfaces.nbVarVarID;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;

import java.util.Map;

public abstract class DeviceScanObject extends PersistentImpl<nbVarValue>
{
	private static final long serialVersionUID = -8915241320257427702L;
	
	public static final String CLASS_NAME = "nbDeviceScanObject";
	/**
	 * Resolves to "/nbCrawlerConfig/nbDeviceScanObject".
	 */
	public static final String CLASS_PATH = "/nbCrawlerConfig/" + CLASS_NAME;
	
    /**
     * Keys in this group are looked up in the struct returned by getStruct(), not in this object's
     * own entries; the SLOT_ keys below work the other way round.
     */
    private static final String FIELD_PROTOCOL_ID = "protID";
    public static final String FIELD_HOST = "nbHost";
    private static final String FIELD_PERIODIC_UPDATE = "nbPeriodicUpdate";
    public static final String FIELD_DEVICE_ALARM_PROFILE = "devicealarmprofile";
    private static final String FIELD_SCRUB_SENSORS = "scrub_sensors";
    private static final String FIELD_OFFLINE_PING_FAIL = "nbOfflinePingFail";
    private static final String FIELD_OFFLINE_SCAN_FAIL = "nbOfflineScanFail";
    private static final String FIELD_TRACE_ROUTE = "nbDoTraceRoute";
    private static final String FIELD_MAX_HOPS = "nbMaxHop";
    private static final String FIELD_SCAN_OFFSET_FROM_START = "scanOffsetFromStart";

    public static final String SLOT_LAST_SCAN_TIME = "nbLastScanTime";
    public static final String SLOT_SCAN_NOW = "nbSNMPScanNow";
    public static final String SLOT_SCAN_PAUSE = "nbSNMPScanPause";

    public static final String SLOT_ENC_ID = "nbEncID";

    /**
     * Copy constructor: it takes the id, class path, protocol ID and value from the source, then
     * copies each of the source's own entries, so slots such as last scan time and encapsulation
     * ID carry over too.
     */
    public DeviceScanObject(DeviceScanObject scanner)
    {
    	setId(scanner.getId());
    	setClassPath(scanner.getClassPath());
    	setProtocolID(scanner.getProtocolID());
    	setValue(scanner.getValue());
        // Copy all fields from the given scanner object
        for (Map.Entry<String, nbVarValue> metadata : scanner.entrySet())
            put(metadata.getKey(), metadata.getValue());
    }

    /**
     * Sets only identity and protocol; host, periodic update and the other fields stay unset until
     * their setters run.
     */
    public DeviceScanObject(String id, String cp, String protID)
    {
    	setId(id);
    	setClassPath(cp);
    	setProtocolID(protID);
    }

    public abstract boolean isDefault();

    public String getProtocolID()
    {
    	// Never returns null, because getStringField maps a null string to an empty one.
    	return getStringField(FIELD_PROTOCOL_ID);
    }

    public void setProtocolID(String v)
    {
        getStruct().put(FIELD_PROTOCOL_ID, VarUtils.makeString(v));
    }

    public String getHost()
    {
    	return getStringField(FIELD_HOST);
    }

    public void setHost(String v)
    {
        getStruct().put(FIELD_HOST, VarUtils.makeString(v));
    }

    public int getPeriodicUpdate()
    {
    	// The cast narrows the stored unsigned value to int.
    	return (int)VarUtils.getStructUInt32(getStruct(), FIELD_PERIODIC_UPDATE);
    }

    public void setPeriodicUpdate(int v)
    {
        getStruct().put(FIELD_PERIODIC_UPDATE,
                 VarUtils.makeUInt32(v));
    }

	public boolean getScanOffsetFromStart()
	{
		return VarUtils.getStructBoolean(getStruct(), FIELD_SCAN_OFFSET_FROM_START);
	}

	public void setScanOffsetFromStart(boolean value)
	{
		getStruct().put(FIELD_SCAN_OFFSET_FROM_START,
                 VarUtils.makeBoolean(value));
	}

    public String getDeviceAlarmProfile()
    {
        // A missing key yields null, but a value of any type other than nbVarVarID under this key
        // makes the cast throw ClassCastException.
        nbVarVarID varId = (nbVarVarID)getStruct().get(FIELD_DEVICE_ALARM_PROFILE);
        if (varId != null)
        	return varId.getValue();
        return null;
    }

    public void setDeviceAlarmProfile(String varId)
    {
        getStruct().put(FIELD_DEVICE_ALARM_PROFILE,
                VarUtils.makeVarID(varId));
    }

	public boolean supportsScrubingSensors()
	{
		// Tests presence only, so a stored false still counts as supported; scrubSensors() is the
		// method that reads the value.
		return getStruct().get(FIELD_SCRUB_SENSORS) != null;
	}

	public void setScrubSensors(boolean v)
	{
        getStruct().put(FIELD_SCRUB_SENSORS, VarUtils.makeBoolean(v));
	}

	public boolean scrubSensors()
	{
		return VarUtils.getStructBoolean(getStruct(), FIELD_SCRUB_SENSORS);
	}

    public boolean isOfflinePingFail()
    {
        return VarUtils.getStructBoolean(getStruct(),
                FIELD_OFFLINE_PING_FAIL);
    }

    public void setOfflinePingFail(boolean v)
    {
        getStruct().put(FIELD_OFFLINE_PING_FAIL,
                 VarUtils.makeBoolean(v));
    }

    public boolean isOfflineScanFail()
    {
        return VarUtils.getStructBoolean(getStruct(),
                FIELD_OFFLINE_SCAN_FAIL);
    }

    public void setOfflineScanFail(boolean v)
    {
        getStruct().put(FIELD_OFFLINE_SCAN_FAIL,
                 VarUtils.makeBoolean(v));
    }

    public boolean isTraceRoute()
    {
        return VarUtils.getStructBoolean(getStruct(),
                FIELD_TRACE_ROUTE);
    }

    public void setTraceRoute(boolean v)
    {
        getStruct().put(FIELD_TRACE_ROUTE, VarUtils.makeBoolean(v));
    }

    public int getMaximumHops()
    {
        nbVarUInt32 v = (nbVarUInt32)getStruct().get(FIELD_MAX_HOPS);
        if (v != null)
            return (int)v.getValue();
        // Default hop limit when none is configured
        return 16;
    }

    public void setMaximumHops(int v)
    {
        getStruct().put(FIELD_MAX_HOPS, VarUtils.makeUInt32(v));
    }

	public long getLastScanTime()
	{
		// The stored value is scaled by 1000, so a stored 42 returns 42000; with no slot the
		// method returns 0.
		nbVarInt64 ver = (nbVarInt64)get(SLOT_LAST_SCAN_TIME);
		if (ver != null)
			return ver.getValue() * 1000;
		
		return 0;
	}

	/**
	 * Returns true if this object has the scanNow slot, i.e. the plugin
	 * can be asked to scan now.
	 */
	public boolean supportsScanningNow()
	{
		return get(SLOT_SCAN_NOW) != null;
	}
	
    /**
     * Sets the scannow boolean to the given value.
     */
    public void setScanNow(boolean scanNow)
    {
    	// Because put creates the slot, any call, even with false, makes supportsScanningNow()
    	// return true afterwards.
    	put(SLOT_SCAN_NOW, VarUtils.makeBoolean(scanNow));
    }

	public boolean supportsScanPause()
	{
		return get(SLOT_SCAN_PAUSE) != null;
	}
	
    public void setScanPause(boolean scanPause)
    {
    	// As with setScanNow, a call with either value makes supportsScanPause() true afterwards.
    	put(SLOT_SCAN_PAUSE, VarUtils.makeBoolean(scanPause));
    }

	/**
	 * Returns the encapsulation ID for this crawled/scanned device, or null
	 * if it is not set.
	 */
	public String getEncID()
	{
        nbVarVarID v = (nbVarVarID)get(SLOT_ENC_ID);
        return (v != null ? v.getValue() : null);
	}

    public void setEncID(String enc)
    {
        put(SLOT_ENC_ID, VarUtils.makeVarID(enc));
    }

	@Override
	public String toString()
	{
		// Goes through getHost(), so an object without a host prints as an empty string rather
		// than null.
		return getHost();
	}

    protected String getStringField(String id)
    {
    	// Converts a null from VarUtils into an empty string, so callers of the string getters
    	// need no null check.
    	String rc = VarUtils.getStructString(getStruct(), id);
    	return rc == null ? "" : rc;
    }
}
