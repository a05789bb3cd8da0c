/*
 * Declares the per-device lookups used by reports: every method takes a Device and returns a
 * String, except getModelNumber, which alone takes a Bot and returns an int.
 */
package com.calvator.model.report;

import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Device;

public interface IReportDeviceDataHelper {

    String getHostname(Device dev);

    String getParentHostname(Device dev);

    String getModelName(Device dev);

    int getModelNumber(Bot bot);

    String getIpAddress(Device dev);

    String getLocation(Device dev);

    String getGenericLocation(Device dev);

    String getType(Device dev);

    String getSerialNumber(Device dev);

    String getApplicationVersion(Device dev);

    String getAosVersion(Device dev);

    String getOsVersion(Device dev);

    String getLabel(Device dev);

    String getDescription(Device dev);

    String getParentLabel(Device dev);
}
