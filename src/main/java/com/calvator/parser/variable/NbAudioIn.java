/*
 * Exposes an audio input variable by reading and writing named slots through the inherited get and
 * put calls. The capability struct is wrapped once and cached, while capture settings are rebuilt
 * from their slot on every read and written back as a struct. The two enable flags are only
 * written when their slot already exists, and their readers fall back to fixed defaults when it
 * does not.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.StructType;

/**
* This class provides a CalvaTor AudioIn.
*/
public class NbAudioIn extends Variable<DataType> {
    public static final String SLOT_CAPTURE_DEF = "nbAudioCaptureDef";
    public static final String SLOT_AUDIO_SOURCES = "nbAudioSources";
    public static final String SLOT_AUDIO_SOURCE_MODE = "nbAudioSourceMode";

    private static final String     SLOT_CAPTURE_CAP = "nbAudioCaptureCap";
    private static final String     SLOT_ENC_ID = "nbEncID";

    public static final String SLOT_ENABLED = "nbAudioIntEnable";
    public static final String SLOT_ENABLED_ON_ALARM = "nbAudioIntEnableOnAlarm";

    /**
     * Filled on the first getCaptureCapabilities call and then reused; it is not rebuilt if the
     * capability slot is replaced later.
     */
    private AudioCaptureCapabilities _caps;

    public NbAudioIn(NbAudioIn audio) {
        super(audio);
    }

    protected NbAudioIn() {
    }

    @Override
    public void setDisplayLabel(String podLabel) {
        String label = getLabel();
        // An empty label leaves the pod label alone; otherwise a pod label "Pod1" and label "Mic"
        // give "Pod1 (Mic)".
        if (label.length() == 0) {
            super.setDisplayLabel(podLabel);
        } else {
            super.setDisplayLabel(podLabel + " (" + label + ')');
        }
    }

    public String getEnclosureId() {
        return getStringValue(SLOT_ENC_ID);
    }

    public String getStreamURL() {
        // For an id of 7 this yields "/audiocapogg/7.ogg".
        return "/audiocapogg/" + getId() + ".ogg";
    }

    public AudioCaptureCapabilities getCaptureCapabilities() {
        if (_caps == null) {
            _caps = new AudioCaptureCapabilities((StructType) get(SLOT_CAPTURE_CAP));
        }
        return _caps;
    }

    public AudioCaptureSettings getCaptureSettings() {
        // A fresh wrapper is made on each call, so edits reach the variable only through
        // setCaptureSettings.
        return new AudioCaptureSettings((StructType) get(SLOT_CAPTURE_DEF));
    }

    public void setCaptureSettings(AudioCaptureSettings settings) {
        put(SLOT_CAPTURE_DEF, settings.getStruct());
    }
    
    /**
     * Get the list of available Audio Sources
     */
    public String[] getAudioSources()
    {
        NlsStringListType list = (NlsStringListType) get(SLOT_AUDIO_SOURCES);
        // Null signals that no source list slot is present.
        if (list != null)
            return list.toStringArray();
        else
            return null;
    }
    
    /**
     * Return the index of the currently active audio source
     */
    public int getAudioSourceIndex()
    {
        return getInt(SLOT_AUDIO_SOURCE_MODE);
    }

    public boolean isEnableSupported() {
    return ( get(SLOT_ENABLED) != null );
    }

    public void setEnabled(boolean enable) {
        // When the slot is absent the call does nothing, so no new slot is created.
        if ( isEnableSupported() ) put(SLOT_ENABLED, new BoolType(enable));
    }

    public boolean isEnabled() {
        // Reports enabled when the slot is absent.
        boolean enabled = true;
        BoolType data = (BoolType)get(SLOT_ENABLED);
        if ( data != null ) {
            enabled = data.getValue();
        }
        return enabled;
    }

    public boolean isEnableOnAlarmSupported() {
    return ( get(SLOT_ENABLED_ON_ALARM) != null );
    }

    public void setEnabledOnAlarm(boolean enable) {
        if ( isEnableOnAlarmSupported() )
            put(SLOT_ENABLED_ON_ALARM, new BoolType(enable));
    }

    public boolean isEnabledOnAlarm() {
        // Reports disabled when the slot is absent, the opposite default to isEnabled.
        boolean enabled = false;
        BoolType data = (BoolType)get(SLOT_ENABLED_ON_ALARM);
        if ( data != null ) {
            enabled = data.getValue();
        }
        return enabled;
    }

}
