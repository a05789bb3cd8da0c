/*
 * Typed accessors for a button sensor's parameters held in one StructType. The sensor, pressed and
 * unpressed labels are NlsStringType values, the pressed-is-on setting is a flag, the active time
 * is a signed 32-bit field, and the audio clip id is a VaridType. Setters and getters use the same
 * field keys, so a value written through one reads back through the other.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;

public class ButtonParms
{
    private static final String FIELD_AUDIOCLIP = "audioclip";
    private static final String FIELD_ACTIVE_TIME = "active_time";
    private static final String FIELD_PRESSED_IS_ON = "pressed_is_on";
    private static final String FIELD_PRESSED_LABEL = "pressed_label";
    private static final String FIELD_UNPRESSED_LABEL = "unpressed_label";
    private static final String FIELD_SENSOR_LABEL = "sensor_label";

    private final StructType _struct;

    /**
     * Wraps an existing struct, so edits land in that struct rather than a copy.
     */
    ButtonParms(StructType struct)
    {
        _struct = struct;
    }

    public ButtonParms()
    {
        _struct = new StructType();
    }

    public void setSensorLabel(String v)
    {
        _struct.put(FIELD_SENSOR_LABEL, new NlsStringType(v));
    }

    public void setUnpressedLabel(String v)
    {
        _struct.put(FIELD_UNPRESSED_LABEL, new NlsStringType(v));
    }

    public void setPressedLabel(String v)
    {
        _struct.put(FIELD_PRESSED_LABEL, new NlsStringType(v));
    }

    public void setPressedIsOn(boolean v)
    {
        _struct.putBool(FIELD_PRESSED_IS_ON, v);
    }

    public void setActiveTime(int v)
    {
        _struct.setInt32(FIELD_ACTIVE_TIME, v);
    }

    public void setAudioClip(String v)
    {
        // Keeps the id as a VaridType; getAudiopClip unwraps it with getValue.
        _struct.put(FIELD_AUDIOCLIP, new VaridType(v));
    }

    public String getSensorLabel()
    {
        return _struct.getStringValue(FIELD_SENSOR_LABEL);
    }

    public String getUnpressedLabel()
    {
        return _struct.getStringValue(FIELD_UNPRESSED_LABEL);
    }

    public String getPressedLabel()
    {
        return _struct.getStringValue(FIELD_PRESSED_LABEL);
    }

    public boolean getPressedIsOn()
    {
        return _struct.getBoolean(FIELD_PRESSED_IS_ON);
    }

    public int getActiveTime()
    {
        return _struct.getInt32(FIELD_ACTIVE_TIME);
    }

    public String getAudiopClip()
    {
        // Stays null when no audioclip field exists, so callers must handle a missing clip.
        String ac = null;
        // The cast raises ClassCastException if the field holds anything other than a VaridType.
        VaridType vt = (VaridType) _struct.get(FIELD_AUDIOCLIP);
        if (vt != null)
            ac = vt.getValue();
        return ac;
    }

    protected StructType getStruct()
    {
        return _struct;
    }
}
