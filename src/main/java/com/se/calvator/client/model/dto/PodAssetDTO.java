/*
 * An AssetDTO subtype holding a pod's identifying and status details as plain strings, plus its
 * wireless mode, commissioning and OEM flags, firmware revision and a parent id.
 */
package com.se.calvator.client.model.dto;

import com.se.calvator.common.model.WirelessMode;

public class PodAssetDTO extends com.se.calvator.client.model.dto.AssetDTO {

    /**
     * These string fields start null and change only through their setters; no format is checked
     * on any of them.
     */
    private String macAddress;

    private String serialNumber;

    private String podStatus;

    private String podEncNum;

    private String podModel;

    private String podProtocolType;

    /**
     * Defaults to END_DEVICE, so a newly built object reports that mode until setWirelessMode
     * changes it.
     */
    private WirelessMode wirelessMode = WirelessMode.END_DEVICE;

    /**
     * The Boolean wrappers start as FALSE rather than null, but the setters accept null, so
     * callers unboxing getCommissioned or getOem must still allow for it.
     */
    private Boolean commissioned = Boolean.FALSE;

    private Boolean oem = Boolean.FALSE;

    private String firmwareRevision;

    /**
     * Stored as a plain string; nothing in this class checks or resolves it.
     */
    private String parentId;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;

    }

    public String getPodStatus() {
        return podStatus;
    }

    public void setPodStatus(String podStatus) {
        this.podStatus = podStatus;
    }

    public String getPodEncNum() {
        return podEncNum;
    }

    public void setPodEncNum(String podEncNum) {
        this.podEncNum = podEncNum;
    }

    public String getPodModel() {
        return podModel;
    }

    public void setPodModel(String podModel) {
        this.podModel = podModel;
    }

    public String getPodProtocolType() {
        return podProtocolType;
    }

    public void setPodProtocolType(String podProtocolType) {
        this.podProtocolType = podProtocolType;
    }

    public WirelessMode getWirelessMode() {
        return wirelessMode;
    }

    public void setWirelessMode(WirelessMode wirelessMode) {
        this.wirelessMode = wirelessMode;
    }

    public Boolean getCommissioned() {
        return commissioned;
    }

    public void setCommissioned(Boolean commissioned) {
        this.commissioned = commissioned;
    }

    public Boolean getOem() {
        return oem;
    }

    public void setOem(Boolean oem) {
        this.oem = oem;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
