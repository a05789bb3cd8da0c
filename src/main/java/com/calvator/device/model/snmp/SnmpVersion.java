package com.calvator.device.model.snmp;

/**
 * The SNMP protocol versions.
 */
public enum SnmpVersion {
  V1, V2c, V3
}
