/*
 * Tracks a mutable run state as one of four short constants (idle, running, disabled, stopping),
 * starting at idle. Callers move it with the named setters or setState, query it with the isX
 * methods, and copy it between instances with updateFrom.
 */
package com.calvator.xfer.settings;

public class Status
{
    
    public final static short IDLE_STATE = 0;

    public final static short RUNNING_STATE = 1;

    public final static short DISABLED_STATE = 2;

    public final static short STOPPING_STATE = 3;

    /**
     * Always holds exactly one value, so at most one isX method is true at a time.
     */
    private short state;

    public Status()
    {
        state = IDLE_STATE;
    }

    public boolean isRunning()
    {
        return state == RUNNING_STATE;
    }

    public boolean isIdle()
    {
        return state == IDLE_STATE;
    }

    public boolean isDisabled()
    {
        return state == DISABLED_STATE;
    }

    public boolean isStopping()
    {
        return state == STOPPING_STATE;
    }

    @Override
    public String toString()
    {
        if (state == RUNNING_STATE)
            return "status is Running";

        if (state == IDLE_STATE)
            return "status is Idle";
        else
            return "status is Disabled";
    }

    public short getState()
    {
        return state;
    }

    public void setRunning()
    {
        state = RUNNING_STATE;
    }

    public void setIdle()
    {
        state = IDLE_STATE;
    }

    public void setDisabled()
    {
        state = DISABLED_STATE;
    }

    public void setStopping()
    {
        state = STOPPING_STATE;
    }

    /**
     * Stores any short without checking it against the four constants; for a value such as 7,
     * every isX method returns false.
     */
    public void setState(short val)
    {
        state = val;
    }

    /**
     * Copies only the current state value, not a reference, so later changes to other do not show
     * here; a null other throws NullPointerException.
     */
    public void updateFrom(Status other)
    {
        this.state = other.getState();
    }

}
