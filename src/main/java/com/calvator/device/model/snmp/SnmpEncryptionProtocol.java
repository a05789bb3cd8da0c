/*
 * Encryption cipher choices for SNMP version 3 users, with NONE meaning no encryption.
 */
package com.calvator.device.model.snmp;

public enum SnmpEncryptionProtocol {
  NONE,
  DES,
  AES128,
  AES192,
  AES256;
}
