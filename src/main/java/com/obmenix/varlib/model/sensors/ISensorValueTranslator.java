package com.obmenix.varlib.model.sensors;

import java.util.Locale;

/**
 * Translates the text of sensor values and labels (which may hold NLS keys)
 * for the user that views them.
 */
public interface ISensorValueTranslator {

    /**
     * @param value a label or value text, possibly an NLS string
     * @return the text to show
     */
    String resolveSensorValueString(String value);

    /**
     * @return the user's locale, for numbers and times
     */
    Locale getLocale();
}
