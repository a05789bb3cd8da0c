/*
 * Captures the shared communication settings of a DeviceScanObject when it is constructed, as a
 * detached snapshot. The identity values are final: protocol id, default flag, enclosure id, the
 * GUID passed in, scan object id and last scan time. The remaining settings can be changed through
 * setters, but those changes affect only this snapshot, because no method shown here writes back
 * to the scanner. The unplugged alarm severity and profile and the short-scan-time flag come from
 * constructor arguments rather than from the scanner.
 */
package com.calvator.device.model.devscan;

import com.obmenix.varlib.model.devices.Severity;

/**
 * The DeviceCommSettings class holds the common communications settings taken from a DeviceScanObject.
 */
public abstract class DeviceCommSettings
{
    /**
     * Set once from the scanner; no setter exists for these, so they identify where the snapshot
     * came from.
     */
    private final String protID;
    private final boolean isDefault;

    private String nbHost;
    private int nbPeriodicUpdate;
    private String deviceAlarmProfileID;
    private boolean scrubSensors;
    private boolean nbOfflinePingFail;
    private boolean nbOfflineScanFail;
    private boolean nbDoTraceRoute;
    private int nbMaxHop;
    private Severity unpluggedAlarmSeverity;
    private String unpluggedAlarmProfileID;
    private boolean scanOffsetFromStart;

    private final String nbEncID;
    private final String nbEncGUID;
    private final String nbScanObjectID;
    private final long nbLastScanTime;

    private boolean allowShortScanTime;

    /**
     * Reads every scanner value once. Later edits to the scanner do not appear here, and edits
     * here do not reach the scanner.
     */
    public DeviceCommSettings(DeviceScanObject scanner, String encGUID, Severity unplugSev, String unplugProf, boolean allowShortScanTime)
    {
        this.protID = scanner.getProtocolID();
        this.isDefault = scanner.isDefault();

        this.nbEncID = scanner.getEncID();
        // Taken from the argument, not from the scanner, unlike the enclosure id on the line
        // above.
        this.nbEncGUID = encGUID;
        this.nbScanObjectID = scanner.getId();

        this.nbHost = scanner.getHost();
        setPeriodicUpdate(scanner.getPeriodicUpdate());
        setDeviceAlarmProfile(scanner.getDeviceAlarmProfile());
        setScrubSensors(scanner.scrubSensors());
        setOfflinePingFail(scanner.isOfflinePingFail());
        setOfflineScanFail(scanner.isOfflineScanFail());
        setTraceRoute(scanner.isTraceRoute());
        setMaximumHops(scanner.getMaximumHops());
        setUnpluggedAlarmSeverity(unplugSev);
        setUnpluggedAlarmProfile(unplugProf);
        setScanOffsetFromStart(scanner.getScanOffsetFromStart());
        // Fixed when the snapshot is taken, so it reports the scan time as it stood then.
        this.nbLastScanTime = scanner.getLastScanTime();
        this.allowShortScanTime = allowShortScanTime;
    }

    public boolean isDefault()
    {
        return isDefault;
    }

    public String getProtocolID()
    {
        return protID;
    }

    public String getHost()
    {
        return nbHost;
    }

    /**
     * Changes only this copy; toString reflects it immediately.
     */
    public void setHost(String host)
    {
        nbHost = host;
    }

    public int getPeriodicUpdate()
    {
        return nbPeriodicUpdate;
    }

    public void setPeriodicUpdate(int v)
    {
        nbPeriodicUpdate = v;
    }

    public String getDeviceAlarmProfile()
    {
        return deviceAlarmProfileID;
    }

    public void setDeviceAlarmProfile(String varId)
    {
        deviceAlarmProfileID = varId;
    }

    public boolean scrubSensors()
    {
        return scrubSensors;
    }

    public void setScrubSensors(boolean v)
    {
        scrubSensors = v;
    }

    public boolean isOfflinePingFail()
    {
        return nbOfflinePingFail;
    }

    public void setOfflinePingFail(boolean v)
    {
        nbOfflinePingFail = v;
    }

    public boolean isOfflineScanFail()
    {
        return nbOfflineScanFail;
    }

    public void setOfflineScanFail(boolean v)
    {
        nbOfflineScanFail = v;
    }

    public boolean isTraceRoute()
    {
        return nbDoTraceRoute;
    }

    public void setTraceRoute(boolean v)
    {
        nbDoTraceRoute = v;
    }

    public int getMaximumHops()
    {
        return nbMaxHop;
    }

    public void setMaximumHops(int v)
    {
        nbMaxHop = v;
    }

    public String getUnpluggedAlarmProfile()
    {
        return unpluggedAlarmProfileID;
    }

    public void setUnpluggedAlarmProfile(String varId)
    {
        unpluggedAlarmProfileID = varId;
    }

    public Severity getUnpluggedAlarmSeverity()
    {
        return unpluggedAlarmSeverity;
    }

    public void setUnpluggedAlarmSeverity(Severity v)
    {
        unpluggedAlarmSeverity = v;
    }

    public String getEncID()
    {
        return nbEncID;
    }

    public String getEncGUID()
    {
        return nbEncGUID;
    }

    public String getScannedObjectID()
    {
        return nbScanObjectID;
    }

    public long getLastScanTime()
    {
        return nbLastScanTime;
    }

    public boolean getAllowShortScanTime()
    {
        return allowShortScanTime;
    }

    /**
     * The only setting not read from the scanner that can still be changed after construction,
     * apart from the unplugged alarm values.
     */
    public void setAllowShortScanTime(boolean allowShortScanTime)
    {
        this.allowShortScanTime = allowShortScanTime;
    }

    public boolean getScanOffsetFromStart()
    {
        return scanOffsetFromStart;
    }

    public void setScanOffsetFromStart(boolean value)
    {
        this.scanOffsetFromStart = value;
    }

    /**
     * Displays the settings by their host.
     */
    @Override
    public String toString()
    {
        // Returns null when the scanner had no host.
        return getHost();
    }
}
