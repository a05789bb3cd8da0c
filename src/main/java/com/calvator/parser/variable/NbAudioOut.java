/*
 * Exposes an audio output variable whose display label, enclosure id and interactive-audio flag
 * are read from named slots inherited from Variable.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

public class NbAudioOut extends Variable<DataType> {
    private static final String     SLOT_ENC_ID = "nbEncID";
    private static final String     SLOT_INTERACTIVE_AUDIO = "nbAudioIntSupported";

    protected NbAudioOut() {
    }

    @Override
    public void setDisplayLabel(String podLabel) {
        String label = getLabel();
        // Same rule as the input side: an empty label keeps the pod label unchanged, otherwise it
        // is appended in parentheses.
        if (label.length() == 0) {
            super.setDisplayLabel(podLabel);
        } else {
            super.setDisplayLabel(podLabel + " (" + label + ')');
        }
    }

    public String getEnclosureId() {
        return getStringValue(SLOT_ENC_ID);
    }

    public boolean isInteractiveAudioSupported() {
        return getBool(SLOT_INTERACTIVE_AUDIO);
    }
}
