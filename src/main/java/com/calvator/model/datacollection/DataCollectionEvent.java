/*
 * Scheduler event specialised so that its payload is typed as a DataCollectionEntry through the
 * generic SchedulerEvent base.
 */
package com.calvator.model.datacollection;

import com.calvator.model.common.SchedulerEvent;

public class DataCollectionEvent extends SchedulerEvent<DataCollectionEntry> {

    /**
     * Constructor.
     */
    public DataCollectionEvent(Type type, DataCollectionEntry dataCollectionEntry) {
        // Both arguments go unchanged to the base constructor; this class stores nothing itself.
        super(type, dataCollectionEntry);
    }

} // End DataCollectionEvent
