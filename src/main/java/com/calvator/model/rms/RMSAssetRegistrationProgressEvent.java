/*
 * Immutable server event reporting asset registration progress as a device index out of a device
 * count, plus a completion flag.
 */
package com.calvator.model.rms;

import com.calvator.xfer.events.ServerEvent;

public class RMSAssetRegistrationProgressEvent extends ServerEvent {
    private final int numberOfDevices;
    private final int currentDeviceIndex;
    private final boolean complete;
    
    /**
     * The index comes before the count here, the reverse of the field order, so argument order
     * matters.
     */
    public RMSAssetRegistrationProgressEvent( int currentDeviceIndex, int numberOfDevices, boolean complete ) {
        this.currentDeviceIndex = currentDeviceIndex;
        this.numberOfDevices = numberOfDevices;
        this.complete = complete;
    }
    
    public boolean isComplete() { return complete; }
    
    public int getCurrentDeviceIndex() { return currentDeviceIndex; }
    public int getNumberOfDevices() { return numberOfDevices; }
}
