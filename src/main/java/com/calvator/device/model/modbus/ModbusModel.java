package com.calvator.device.model.modbus;

/**
 * Modbus specific settings of a device model.
 */
public interface ModbusModel {
  public int getPort();

  public void setPort(int port);

  public int getTimeoutInSeconds();

  public void setTimeoutInSeconds(int timeoutInSeconds);

  public int getRetries();

  public void setRetries(int retries);

  public int getSlaveAddress();

  public void setSlaveAddress(int slaveAddress);

  public String getDDFID();

  public void setDDFID(String defaultDdfId);

  /**
   * Whether communications with the device are to be checked.
   */
  public boolean doCheckComm();

  /**
   * see doCheckComm()
   */
  public void setCheckComm(boolean mustSucceed);
}
