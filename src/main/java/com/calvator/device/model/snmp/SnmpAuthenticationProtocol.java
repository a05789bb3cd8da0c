/*
 * Authentication hash choices for SNMP version 3 users, with NONE meaning no authentication.
 */
package com.calvator.device.model.snmp;

public enum SnmpAuthenticationProtocol {
  NONE,
  MD5,
  SHA1,
  SHA224,
  SHA256,
  SHA384,
  SHA512;
}
