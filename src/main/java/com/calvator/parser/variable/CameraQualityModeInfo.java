package com.calvator.parser.variable;

import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StructType;

public class CameraQualityModeInfo
{
    private final StructType _struct;

    /*package*/CameraQualityModeInfo(StructType struct)
    {
        _struct = struct;
    }

    /**
     * Max frame rate for given quality level and capture mode level.
     * @return Returns <code>10.0</code> if the value could not be parsed.
     */
    public double getMaximumRate(int quality, int mode)
    {
        StringListType list = (StringListType) _struct.get("maxrate_" + quality);
        String rate = list.get(mode).getValue();

        try { return Double.parseDouble(rate); }
        catch(NumberFormatException nfe) {}

        return 10;
    }

    /**
     * Typical picture size for given quality level and capture mode level.
     * @return Returns <code>10</code> if the value could not be parsed.
     */
    public int getTypicalSize(int quality, int mode)
    {
        StringListType list = (StringListType) _struct.get("typsize_" + quality);
        String size = list.get(mode).getValue();

        try { return Integer.parseInt(size); }
        catch(NumberFormatException nfe) {}

        return 10;
    }
}
