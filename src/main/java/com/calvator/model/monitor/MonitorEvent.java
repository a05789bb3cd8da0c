/*
 * Pairs a scheduler event type with its MonitorEntry by passing both to SchedulerEvent.
 */
package com.calvator.model.monitor;

import com.calvator.model.common.SchedulerEvent;

public class MonitorEvent
    extends SchedulerEvent<MonitorEntry>
{
    public MonitorEvent(SchedulerEvent.Type type, MonitorEntry entry)
    {
        super(type, entry);
    }
}
