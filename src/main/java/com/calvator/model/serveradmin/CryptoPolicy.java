package com.calvator.model.serveradmin;

/**
 * Enumeration of cryptographic policy
 */
public enum CryptoPolicy {
    UNKNOWN,
    LEGACY,
    DEFAULT,
    FUTURE,
    DCE,
    FIPS
}
