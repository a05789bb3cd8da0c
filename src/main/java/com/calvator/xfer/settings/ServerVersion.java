package com.calvator.xfer.settings;

import com.calvator.util.LicenseKey;
import com.calvator.util.NBVersion;

import java.util.List;

public class ServerVersion
{
    private final NBVersion serverVersion;
    private final NBVersion minClientVersion;
    private final LicenseKey license;
    private final String macAddress;
    private final String model;
    private final String contribCopyrights;
    private final String serialNumber;

    public ServerVersion(String serverVers, String buildVersion, String minClientVers,
            List<com.calvator.upgrade.model.Package> packages,
            LicenseKey license, String mac, String serverModel, String moreCopyright, String serialNumber)
    {
        // The build number is attached after construction, so the stored server version carries
        // both the version string and the build.
        this.serverVersion = new NBVersion(serverVers);
        this.serverVersion.setBuildNumber(buildVersion);
        // The minimum client version gets no build number.
        this.minClientVersion = new NBVersion(minClientVers);
        this.macAddress = mac;
        this.model = serverModel;
        this.license = license;
        this.contribCopyrights = moreCopyright;
        this.serialNumber = serialNumber;
    }

    public NBVersion getMinClientVersion()
    {
        return minClientVersion;
    }

    /**
     * Returns the held instance itself, so a caller that calls setBuildNumber on it changes the
     * version seen by every other reader of this object.
     */
    public NBVersion getServerVersion()
    {
        return serverVersion;
    }

    public LicenseKey getLicense()
    {
        return license;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public String getModel()
    {
        return model;
    }

    public String getContribCopyrights()
    {
        return contribCopyrights;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

}
