/*
 * Immutable pair of a retry schedule string and an integer interval, set together in the
 * constructor and read back unchanged; the code neither parses nor checks either value.
 */
package com.calvator.xfer.settings;

public class MassConfigRetrySettings
{
    private final String _schedule;
    private final int _interval;
    
    public MassConfigRetrySettings(String sched, int interval)
    {
        _schedule = sched;
        _interval = interval;
    }
    
    public int getInterval()
    {
        return _interval;
    }
    
    public String getSchedule()
    {
        return _schedule;
    }
}
