/*
 * Server event carrying one license count, set at construction and returned unchanged by
 * getTotalLicenses.
 */
package com.calvator.xfer.events;

public class LicenseDiscoveryEvent extends ServerEvent {
    
    private final int totalLicenses;
    
    public LicenseDiscoveryEvent(int totalLicenses) {
        this.totalLicenses = totalLicenses; 
    }

    public int getTotalLicenses() {
        return this.totalLicenses;
    }

}
