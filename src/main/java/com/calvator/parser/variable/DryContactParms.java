/*
 * Typed accessors for a dry-contact sensor's parameters in one StructType. The sensor, open and
 * close labels are NlsStringType values, the open-to-close and close-to-open times are signed
 * 32-bit fields, and there is a normally-closed flag. Setters and getters share the field keys, so
 * values read back as written.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StructType;

public class DryContactParms
{
    private static final String FIELD_CLOSE_LABEL = "close_label";
    private static final String FIELD_CLOSE_OPEN_MSEC = "close_open_msec";
    private static final String FIELD_IS_NC = "is_nc";
    private static final String FIELD_OPEN_CLOSE_MSEC = "open_close_msec";
    private static final String FIELD_OPEN_LABEL = "open_label";
    private static final String FIELD_RESPONSE = "response";
    private static final String FIELD_SENSOR_LABEL = "sensor_label";

    private final StructType _struct;

    /**
     * Wraps an existing struct without touching its response field, which keeps whatever value the
     * struct already had.
     */
    DryContactParms(StructType struct)
    {
        _struct = struct;
    }

    /**
     * A new instance starts with the response field preset to the string ALERT. The key literal
     * matches FIELD_RESPONSE, and this class offers no other access to that field.
     */
    public DryContactParms()
    {
        _struct = new StructType();
        _struct.setString("response", "ALERT");
    }

    public void setSensorLabel(String v)
    {
        _struct.put(FIELD_SENSOR_LABEL, new NlsStringType(v));
    }

    public void setOpenLabel(String v)
    {
        _struct.put(FIELD_OPEN_LABEL, new NlsStringType(v));
    }

    public void setCloseLabel(String v)
    {
        _struct.put(FIELD_CLOSE_LABEL, new NlsStringType(v));
    }

    /**
     * Stored under the open_close_msec key exactly as given, with no unit conversion.
     */
    public void setOpenCloseTime(int v)
    {
        _struct.setInt32(FIELD_OPEN_CLOSE_MSEC, v);
    }

    public void setCloseOpenTime(int v)
    {
        _struct.setInt32(FIELD_CLOSE_OPEN_MSEC, v);
    }

    public void setNormallyClosed(boolean v)
    {
        _struct.putBool(FIELD_IS_NC, v);
    }

    public String getSensorLabel()
    {
        return _struct.getStringValue(FIELD_SENSOR_LABEL);
    }

    public String getOpenLabel()
    {
        return _struct.getStringValue(FIELD_OPEN_LABEL);
    }

    public String getCloseLabel()
    {
        return _struct.getStringValue(FIELD_CLOSE_LABEL);
    }

    public int getOpenCloseTime()
    {
        return _struct.getInt32(FIELD_OPEN_CLOSE_MSEC);
    }

    public int getCloseOpenTime()
    {
        return _struct.getInt32(FIELD_CLOSE_OPEN_MSEC);
    }

    public boolean isNormallyClosed()
    {
        return _struct.getBoolean(FIELD_IS_NC);
    }

    protected StructType getStruct()
    {
        return _struct;
    }
}
