/*
 * Read-only view over a StructType that gives an audio device's maximum volume and data rate as
 * ints; it has no setters and only a package-private constructor.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructType;

public class AudioCaptureCapabilities
{
    private static final String FIELD_DATARATE = "datarate";
    private static final String FIELD_MAX_VOLUME = "maxvolume";

    private final StructType _struct;

    AudioCaptureCapabilities(StructType struct)
    {
        _struct = struct;
    }

    public int getMaximumVolume()
    {
        return _struct.getInt(FIELD_MAX_VOLUME);
    }

    public int getDataRate()
    {
        return _struct.getInt(FIELD_DATARATE);
    }
}
