/*
 * Server event carrying one disk or RAID status, set at construction and read back through
 * getStatus.
 */
package com.calvator.xfer.events;

import com.calvator.xfer.settings.Status;

/**
 * Server disk or RAID events.
 *
 */
public class DiskEvent extends ServerEvent {

    private final Status status;
    
    public DiskEvent(Status status) {
        this.status = status; 
    }

    public Status getStatus() {
        return this.status;
    }

}
