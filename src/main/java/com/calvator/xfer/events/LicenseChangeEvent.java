/*
 * Server event reporting a license key, a user name and whether the license was updated or has
 * expired. The constructor turns its boolean into the change type: true gives EXPIRED and false
 * gives UPDATED, so no other value can arise.
 */
package com.calvator.xfer.events;

import com.calvator.util.LicenseKey;

/**
 * Server events signaling that license configuration has been updated or expired.
 * 
 */
public class LicenseChangeEvent extends ServerEvent {
    private static final long serialVersionUID = -888943992120213967L;
    
    private final LicenseKey license;
    private final LicenseChangeType type;
    private final String username;
    
    public enum LicenseChangeType {
        UPDATED, EXPIRED
    }
    
    public LicenseChangeEvent(LicenseKey key, boolean expired, String username) {
        license = key;
        type = expired ? LicenseChangeType.EXPIRED : LicenseChangeType.UPDATED;
        this.username = username;
    }
    
    public LicenseKey getLicense() {
        return license;
    }

    public LicenseChangeType getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

}
