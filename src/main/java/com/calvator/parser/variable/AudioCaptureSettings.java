/*
 * Wraps a StructType that holds the audio capture delay, duration, enabled flag and volume.
 * Setters store the numbers as unsigned 32-bit fields, and getters read them back through getInt.
 * The no-argument constructor starts an empty struct, while the package-private one edits a given
 * struct in place.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructType;

public class AudioCaptureSettings
{
    private static final String FIELD_DELAY = "delay";
    private static final String FIELD_DURATION = "duration";
    private static final String FIELD_ENABLED = "enabled";
    private static final String FIELD_VOLUME = "volume";

    private final StructType _struct;

    public AudioCaptureSettings()
    {
        this(new StructType());
    }

    AudioCaptureSettings(StructType struct)
    {
        _struct = struct;
    }

    public int getDelay()
    {
        return _struct.getInt(FIELD_DELAY);
    }

    public void setDelay(int v)
    {
        _struct.setUInt32(FIELD_DELAY, v);
    }

    public int getDuration()
    {
        return _struct.getInt(FIELD_DURATION);
    }

    public void setDuration(int v)
    {
        _struct.setUInt32(FIELD_DURATION, v);
    }

    public boolean isEnabled()
    {
        return _struct.getBoolean(FIELD_ENABLED);
    }

    public void setEnabled(boolean v)
    {
        _struct.putBool(FIELD_ENABLED, v);
    }

    public int getVolume()
    {
        return _struct.getInt(FIELD_VOLUME);
    }

    public void setVolume(int v)
    {
        _struct.setUInt32(FIELD_VOLUME, v);
    }

    /**
     * Package-private access to the live struct, so code in this package sees setter changes
     * directly.
     */
    StructType getStruct()
    {
        return _struct;
    }
}
