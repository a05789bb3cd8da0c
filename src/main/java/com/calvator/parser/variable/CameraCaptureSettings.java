/*
 * Maps camera capture settings onto named fields of a StructType: mode, pan x and y, picture
 * counts, interval, delay and durations. Pan offsets are written as signed 32-bit values, so they
 * can be negative, while every other setter writes unsigned 32-bit; all getters read through
 * getInt. The no-argument constructor starts an empty struct, the package-private one edits a
 * given struct in place, and getStruct hands out that same live struct.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructType;

public class CameraCaptureSettings
{
    private static final String FIELD_MODE = "mode";
    private static final String FIELD_PAN_X = "pan_x";
    private static final String FIELD_PAN_Y = "pan_y";
    private static final String FIELD_NUM_PIX = "num_pix";
    private static final String FIELD_INTERVAL = "interval";
    private static final String FIELD_DELAY = "delay";
    private static final String FIELD_NUM_PRE_PIX = "num_pre_pix";
    private static final String FIELD_DURATION = "duration";
    private static final String FIELD_PRE_EVENT_DURATION = "pre_event_duration";

    private final StructType _struct;

    public CameraCaptureSettings()
    {
        this(new StructType());
    }

    /*package*/CameraCaptureSettings(StructType struct)
    {
        _struct = struct;
    }

    public int getMode()
    {
        return _struct.getInt(FIELD_MODE);
    }

    public void setMode(int value)
    {
        _struct.setUInt32(FIELD_MODE, value);
    }

    public int getPanX()
    {
        return _struct.getInt(FIELD_PAN_X);
    }

    public void setPanX(int value)
    {
        _struct.setInt32(FIELD_PAN_X, value);
    }

    public int getPanY()
    {
        return _struct.getInt(FIELD_PAN_Y);
    }

    public void setPanY(int value)
    {
        _struct.setInt32(FIELD_PAN_Y, value);
    }

    public int getTotalNumPictures()
    {
        return _struct.getInt(FIELD_NUM_PIX);
    }

    public void setTotalNumPictures(int value)
    {
        _struct.setUInt32(FIELD_NUM_PIX, value);
    }

    public int getInterval()
    {
        return _struct.getInt(FIELD_INTERVAL);
    }

    public void setInterval(int value)
    {
        _struct.setUInt32(FIELD_INTERVAL, value);
    }

    public int getDelay()
    {
        return _struct.getInt(FIELD_DELAY);
    }

    public void setDelay(int value)
    {
        _struct.setUInt32(FIELD_DELAY, value);
    }

    /**
     * Pre-event picture count and pre-event duration are separate fields from the totals, and
     * nothing in this class keeps them within the totals.
     */
    public int getNumPrePictures()
    {
        return _struct.getInt(FIELD_NUM_PRE_PIX);
    }

    public void setNumPrePictures(int value)
    {
        _struct.setUInt32(FIELD_NUM_PRE_PIX, value);
    }

    public int getTotalDuration()
    {
        return _struct.getInt(FIELD_DURATION);
    }

    public void setTotalDuration(int v)
    {
        _struct.setUInt32(FIELD_DURATION, v);
    }

    public int getPreDuration()
    {
        return _struct.getInt(FIELD_PRE_EVENT_DURATION);
    }

    public void setPreDuration(int v)
    {
        _struct.setUInt32(FIELD_PRE_EVENT_DURATION, v);
    }

    /**
     * Public and returns the live struct, so outside code can change fields without going through
     * these setters.
     */
    public StructType getStruct()
    {
        return _struct;
    }
}
