/*
 * Declares the SNMP connection settings as get/set pairs, grouped as transport values, version
 * 1/2c community strings, version 3 user credentials with authentication and encryption protocols,
 * and trap registration. SnmpDeviceAddModel implements it with plain field access and no
 * validation.
 */
package com.calvator.device.model.snmp;

/**
 * SNMP specific settings of a device model.
 */
public interface SnmpModel {
  public int getPort();
  public void setPort(int port);

  public int getTimeoutInSeconds();
  public void setTimeoutInSeconds(int timeoutInSeconds);

  public int getRetries();
  public void setRetries(int retries);

  /**
   * Nothing in SnmpDeviceAddModel ties the chosen version to the community or user fields, so both
   * groups can be held at once.
   */
  public SnmpVersion getVersion();
  public void setVersion(SnmpVersion version);

  public String getCommunity();
  public void setCommunity(String community);

  public String getWriteCommunity();
  public void setWriteCommunity(String writeCommunity);

  public String getUser();
  public void setUser(String user);

  public String getPassword();
  public void setPassword(String password);

  public SnmpAuthenticationProtocol getAuthenticationProtocol();
  public void setAuthenticationProtocol(SnmpAuthenticationProtocol protocol);

  public SnmpEncryptionProtocol getEncryptionProtocol();
  public void setEncryptionProtocol(SnmpEncryptionProtocol protocol);

  public String getEncryptionPassword();
  public void setEncryptionPassword(String encryptionPassword);
  
  public boolean isTrapRegistrationActive();
  public void setTrapRegistrationActive(boolean trapRegistrationActive);
}
