/*
 * Scheduler event whose payload is a ReportEntry, passing type and entry to SchedulerEvent.
 */
package com.calvator.model.report;

import com.calvator.model.common.SchedulerEvent;

public class ReportEvent extends SchedulerEvent<ReportEntry> {
    public ReportEvent( Type type, ReportEntry entry){
        super( type, entry);
    }        
}
