/*
 * Holds the settings entered for adding a Modbus device: host and port, timeout and retries, slave
 * address, definition id, offline alert severity, label, alert profile, scan interval, group and
 * two on/off flags. Every member is a plain field with a getter and setter and no checks; the
 * port, timeout, retries, slave address, definition id and comm-check accessors come from
 * ModbusModel.
 */
package com.calvator.device.model.modbus;

import com.obmenix.varlib.model.devices.Severity;

public class ModbusDeviceAddModel implements ModbusModel {

  /**
   * These defaults are not applied here: a new instance holds port 0, timeout 0, retries 0 and a
   * null severity until a caller sets them from these constants.
   */
  public static final Severity DEFAULT_OFFLINE_SEVERITY = Severity.FAIL;
  public static final int DEFAULT_TIMEOUT_IN_SECONDS = 10;
  public static final int DEFAULT_RETRIES = 3;
  public static final int DEFAULT_PORT = 502;

  private String _host;
  private int _port;
  private Severity _severity;
  private String _label;
  private int _timeout;
  private int _retries;
  private int _slaveAddr;
  private String _ddfID;
  private boolean _scrubSensors;
  private String _alertProfile;
  private int _scanInterval;
  /**
   * Read through doCheckComm, the name ModbusModel declares, not an is- getter.
   */
  private boolean _checkComm;
  private String deviceGroupID;

  public String getHost() {
    return _host;
  }

  public void setHost(String h) {
    _host = h;
  }

  @Override
  public int getPort() {
    return _port;
  }

  @Override
  public void setPort(int p) {
    _port = p;
  }

  public Severity getOfflineAlertSeverity() {
    return _severity;
  }

  public void setOfflineAlertSeverity(Severity sev) {
    _severity = sev;
  }

  public String getLabel() {
    return _label;
  }

  public void setLabel(String l) {
    _label = l;
  }

  @Override
  public int getTimeoutInSeconds() {
    return _timeout;
  }

  @Override
  public void setTimeoutInSeconds(int t) {
    _timeout = t;
  }

  @Override
  public int getRetries() {
    return _retries;
  }

  @Override
  public void setRetries(int r) {
    _retries = r;
  }

  @Override
  public int getSlaveAddress() {
    return _slaveAddr;
  }

  @Override
  public void setSlaveAddress(int addr) {
    _slaveAddr = addr;
  }

  @Override
  public String getDDFID() {
    return _ddfID;
  }

  @Override
  public void setDDFID(String ddfId) {
    _ddfID = ddfId;
  }

  @Override
  public boolean doCheckComm() {
    return _checkComm;
  }

  @Override
  public void setCheckComm(boolean checkComm) {
    _checkComm = checkComm;
  }

  public boolean isScrubSensors() {
    return _scrubSensors;
  }

  public void setScrubSensors(boolean s) {
    _scrubSensors = s;
  }

  public String getAlertProfile() {
    return _alertProfile;
  }

  public void setAlertProfile(String ap) {
    _alertProfile = ap;
  }

  public int getScanInterval() {
    return _scanInterval;
  }

  public void setScanInterval(int si) {
    _scanInterval = si;
  }

  public String getDeviceGroupID() {
    return deviceGroupID;
  }

  public void setDeviceGroupID(String deviceGroupID) {
    this.deviceGroupID = deviceGroupID;
  }
}
