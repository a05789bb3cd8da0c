/*
 * Enumerates two control kinds: outlet control and rack access lock control.
 */
package com.calvator.devicecontrol.model;

public enum ControlType {
    OutletControl,
    RackAccessLockControl
}
