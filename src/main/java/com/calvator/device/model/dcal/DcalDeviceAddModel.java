package com.calvator.device.model.dcal;

/**
 * DcalDeviceAddModel holds the user input for adding a DCAL device.
 */
public class DcalDeviceAddModel
{
    private String _host;

    private String deviceGroupID;

    public String getHost()
    {
        return _host;
    }

    public void setHost(String host)
    {
        _host = host;
    }

    public String getDeviceGroupID()
    {
        return deviceGroupID;
    }

    public void setDeviceGroupID(String v)
    {
        this.deviceGroupID = v;
    }
}
