/*
 * Holds a switch's parameters as named entries in a StructType. Setters store the sensor, on and
 * off labels as NlsStringType, the initial state as a boolean and the audio clip as a VaridType,
 * and getters read the same keys back. The struct is either wrapped from an existing one or newly
 * created. getStruct returns that same reference, so the struct it returns reflects later setter
 * calls.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;

public class SwitchParms 
{

    private static final String FIELD_AUDIOCLIP = "audioclip";
    private static final String FIELD_INIT_ON   = "init_on";
    private static final String FIELD_OFF_LABEL = "off_label";
    private static final String FIELD_ON_LABEL  = "on_label";
    private static final String FIELD_SENSOR_LABEL = "sensor_label";

    private final StructType _struct;

    /**
     * Wraps the caller's struct without creating a new one, so setters called here change that
     * same struct.
     */
    SwitchParms(StructType struct) {
        _struct = struct;
    }

    /**
     * Starts from an empty struct, for building parameters from scratch through the setters.
     */
    public SwitchParms() {
        _struct = new StructType();
    }

    //----------------------------------------
    // Setters
    //----------------------------------------
    public void setSensorLabel(String v) {
        // Each setter replaces the whole entry under its key, so a second call overwrites the
        // first value.
        _struct.put(FIELD_SENSOR_LABEL, new NlsStringType(v));
    }
    public void setOnLabel(String v) {
        _struct.put(FIELD_ON_LABEL, new NlsStringType(v));
    }

    public void setOffLabel(String v) {
        _struct.put(FIELD_OFF_LABEL, new NlsStringType(v));
    }

    public void setInitOn(boolean v) {
        _struct.putBool(FIELD_INIT_ON, v);
    }

    public void setAudioClip(String v) {
        _struct.put(FIELD_AUDIOCLIP, new VaridType(v));
    }

    //----------------------------------------
    // Getters
    //----------------------------------------
    public String getSensorLabel() {
        return _struct.getStringValue(FIELD_SENSOR_LABEL);
    }
    public String getOnLabel() {
        return _struct.getStringValue(FIELD_ON_LABEL);
    }

    public String getOffLabel() {
        return _struct.getStringValue(FIELD_OFF_LABEL);
    }

    public boolean getInitOn() {
        return _struct.getBoolean(FIELD_INIT_ON);
    }

    /**
     * Returns null when no audioclip entry exists, otherwise the stored VaridType's value. The
     * cast expects that key to hold a VaridType, which is what setAudioClip stores.
     */
    public String getAudiopClip() {
        String ac       = null;
        VaridType vt    = (VaridType) _struct.get(FIELD_AUDIOCLIP);
        if (vt != null) {
            ac = vt.getValue();
        }
        return ac;
    }


    /*
        Returns the underlying struct holding the switch parameters
     */
    protected StructType getStruct() {
        return _struct;
    }

}
