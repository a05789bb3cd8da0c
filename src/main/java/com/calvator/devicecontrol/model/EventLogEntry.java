/*
 * Holds one public, mutable string field, logEntry, with no behavior or validation.
 */
package com.calvator.devicecontrol.model;

public class EventLogEntry {

    public String logEntry;
}
