/*
 * Gathers what is needed to add one SNMP device: connection values, version 1/2c community
 * strings, version 3 credentials and protocols, trap registration, per-option switches, alert
 * profile, scan interval and group. An optional SnmpCapabilities reference is held alongside, but
 * nothing here checks values against it. Most members are plain accessors; only the user options
 * have logic, and since setUserOption is the only way in, the list keeps at most one entry per
 * option id.
 */
package com.calvator.device.model.snmp;

import com.obmenix.varlib.model.devices.Severity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model for holding an device to be added
 */
public class SnmpDeviceAddModel implements SnmpModel {

  /**
   * Neither constructor applies these: a fresh model has port 0, timeout 0, retries 0 and a null
   * severity and version until a caller sets them.
   */
  public static final Severity DEFAULT_OFFLINE_SEVERITY = Severity.FAIL;
  public static final int DEFAULT_RETRIES = 5;
  public static final int DEFAULT_TIMEOUT_IN_SECONDS = 1;
  public static final int DEFAULT_PORT = 161;
  
  // Capabilities
  private SnmpCapabilities _caps;

  // Default values
  private String _host;
  private int _port;
  private Severity _severity;
  private String _label;

  private int _timeout;
  private int _retries;

  private boolean _scrubSensors;

  // Version 1 and 2c Settings
  private SnmpVersion _version;
  private String _community;
  private String _writeCommunity;

  // Version 3 Settings
  private String _user;
  /**
   * Starts true and is independent of _password; setPassword does not touch it, so whatever
   * validates the password must set it.
   */
  private boolean passwordValid = true;
  private String _password;
  private SnmpAuthenticationProtocol _authentication;
  private SnmpEncryptionProtocol _encryption;
  /**
   * Works like passwordValid, but for the encryption password.
   */
  private boolean encryptionPasswordValid = true;
  private String _encryptPassword;

  private String _alertProfile;
  
  // Trap Support
  private boolean _trapRegistrationActive;
  
  // Options
  private final List<SnmpUserOption> _userOptions = new ArrayList<SnmpUserOption>();
  private int _scanInterval;
  private String deviceGroupID;

  /**
   * Creates an empty model
   */
  public SnmpDeviceAddModel() {
    // Leaves capabilities null, so getCapabilities returns null until setCapabilities is called.
    super();
  }

  /**
   * Creates a model with the given capabilities
   */
  public SnmpDeviceAddModel(SnmpCapabilities caps) {
    super();
    // Stores the given reference as is, so later changes to that SnmpCapabilities object show
    // through this model.
    _caps = caps;
  }
  
  public SnmpCapabilities getCapabilities() {
    return _caps;
  }
  
  /**
   * Replaces the reference only; user options already stored here are not compared with the new
   * capabilities.
   */
  public void setCapabilities(SnmpCapabilities caps) {
    _caps = caps;
  }

  //
  // Default values
  //
  
  public String getHost() {
    return _host;
  }

  public void setHost(String host) {
    _host = host;
  }

  @Override
  public int getPort() {
    return _port;
  }

  @Override
  public void setPort(int port) {
    _port = port;
  }

  public Severity getOfflineAlertSeverity() {
    return _severity;
  }

  public void setOfflineAlertSeverity(Severity severity) {
    _severity = severity;
  }

  public String getLabel() {
    return _label;
  }

  public void setLabel(String label) {
    _label = label;
  }

  @Override
  public int getTimeoutInSeconds() {
    return _timeout;
  }

  @Override
  public void setTimeoutInSeconds(int timeout) {
    _timeout = timeout;
  }

  @Override
  public int getRetries() {
    return _retries;
  }

  @Override
  public void setRetries(int retries) {
    _retries = retries;
  }

  public boolean isScrubSensors() {
    return _scrubSensors;
  }
  
  public void setScrubSensors(boolean scrubSensors) {
    _scrubSensors = scrubSensors;
  }
  
  //
  // Version 1 and 2c settings
  //
  
  @Override
  public SnmpVersion getVersion() {
    return _version;
  }

  @Override
  public void setVersion(SnmpVersion version) {
    _version = version;
  }

  @Override
  public String getCommunity() {
    return _community;
  }

  @Override
  public void setCommunity(String community) {
    _community = community;
  }

  @Override
  public String getWriteCommunity() {
    return _writeCommunity;
  }

  @Override
  public void setWriteCommunity(String writeCommunity) {
    _writeCommunity = writeCommunity;
  }

  //
  // Version 3 settings
  //
  
  @Override
  public String getUser() {
    return _user;
  }

  @Override
  public void setUser(String user) {
    _user = user;
  }
  
  public boolean getPasswordValid() {
    return passwordValid;
  }

  public void setPasswordValid(boolean passwordValid) {
    this.passwordValid = passwordValid;
  }

  @Override
  public String getPassword() {
    return _password;
  }

  @Override
  public void setPassword(String password) {
    _password = password;
  }

  @Override
  public SnmpAuthenticationProtocol getAuthenticationProtocol() {
    return _authentication;
  }

  @Override
  public void setAuthenticationProtocol(SnmpAuthenticationProtocol protocol) {
    _authentication = protocol;
  }

  @Override
  public SnmpEncryptionProtocol getEncryptionProtocol() {
    return _encryption;
  }

  @Override
  public void setEncryptionProtocol(SnmpEncryptionProtocol protocol) {
    _encryption = protocol;
  }

  public boolean getEncryptionPasswordValid() {
    return encryptionPasswordValid;
  }

  public void setEncryptionPasswordValid(boolean encryptionPasswordValid) {
    this.encryptionPasswordValid = encryptionPasswordValid;
  }

  @Override
  public String getEncryptionPassword() {
    return _encryptPassword;
  }

  @Override
  public void setEncryptionPassword(String encryptionPassword) {
    _encryptPassword = encryptionPassword;
  }

  //
  // Trap Support
  //

  @Override
  public boolean isTrapRegistrationActive() {
    return _trapRegistrationActive;
  }
  
  @Override
  public void setTrapRegistrationActive(boolean trapRegistrationActive) {
    _trapRegistrationActive = trapRegistrationActive;
  }
  
  
  //
  // Options
  //
  
  public Iterable<SnmpUserOption> getUserOptions() {
    // Returns the backing list, so options replaced later by setUserOption appear through a
    // reference taken earlier.
    return _userOptions;
  }

  /**
   * Linear scan returning the first option whose id equals the argument, or null when none does;
   * every stored option must have a non-null id.
   */
  public SnmpUserOption getUserOption(String id) {
    for (SnmpUserOption opt : _userOptions) {
      if (opt.getId().equals(id)) {
        return opt;
      }
    }

    return null;
  }

  /**
   * Matches by id only, not by id and value as equals does, so an option with a new value takes
   * the old one's position. Example: with [crawl_interfaces: false, adv_crawlers: false], setting
   * adv_crawlers: true replaces index 1, while a new id is appended at index 2.
   */
  public void setUserOption(SnmpUserOption toSet) {
    boolean found = false;
    for (int i = 0; i < _userOptions.size(); i++) {
      SnmpUserOption opt = _userOptions.get(i);

      if (opt.getId().equals(toSet.getId())) {
        found = true;

        // Found - replace with new value
        _userOptions.set(i, toSet);

        break;
      }
    }

    // Not found - add to collection
    if (found == false) {
      _userOptions.add(toSet);
    }
  }

  public String getAlertProfile() {
    return _alertProfile;
  }

  public void setAlertProfile(String alertProfile) {
    _alertProfile = alertProfile;
  }

  public int getScanInterval() {
    return _scanInterval;
  }

  public void setScanInterval(int scanInterval) {
    _scanInterval = scanInterval;
  }

  public String getDeviceGroupID() {
    return deviceGroupID;
  }

  public void setDeviceGroupID(String deviceGroupID) {
    this.deviceGroupID = deviceGroupID;
  }
}
