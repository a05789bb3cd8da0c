package com.calvator.parser.variable;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;

import java.util.List;

/**
 * Object to hold the language/timezone settings for the NC web interface
 */
public class NbLocaleSettings extends Variable<DataType>
{
    /////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////

    // Slots
    private final static String SLOT_USE12HOUR = "nbUse12HourMode";
    private final static String SLOT_LANGUAGE = "nbLanguageSelections";
    private final static String SLOT_TIMEZONE = "nbTimeZoneSelections";

    // Fields in the "data" struct
    private final static String FIELD_LANGUAGE = "language";
    private final static String FIELD_TIMEZONE = "timezone";

    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////

    // for parser algorithm
    public NbLocaleSettings()
    {
	super();
    }

    public NbLocaleSettings(String language, String timeZone)
    {
	super("nbLocale", "/nbLocaleSettings");
	setLanguage(language);
	setTimeZone(timeZone);
    }

    public boolean is12HourMode() 
    {
        BoolType data = (BoolType)get(SLOT_USE12HOUR);
        if(data != null) {
            return data.getValue();
        }

        return true; //default is true
    }

    public void set12HourMode(boolean v) 
    {
        put(SLOT_USE12HOUR, new BoolType(v));
    }

    public String getLanguage()
    {
	return getStruct().getStringValue(FIELD_LANGUAGE);
    }

    public void setLanguage(String v)
    {
	getStruct().setString(FIELD_LANGUAGE, v);
    }

    public String getTimeZone()
    {
	return getStruct().getStringValue(FIELD_TIMEZONE);
    }

    public void setTimeZone(String v)
    {
	getStruct().setString(FIELD_TIMEZONE, v);
    }

    /**
     * @return The list of supported languages
     */
    public List<StringType> getLanguageSelections() 
    {
        return ((StringListType)this.get(SLOT_LANGUAGE)).getList();
    }

    /**
     * Sets the list of supported languages
     * @param languages The list of supported languages
     */
    public void setLanguageSelections(StringListType languages)
    {
        put(SLOT_LANGUAGE, languages);
    }

    /**
     * @return The list of supported time zones
     */
    public List<StringType> getTimeZoneSelections() 
    {
        return ((StringListType)this.get(SLOT_TIMEZONE)).getList();
    }

    /**
     * Sets the list of time zones
     * @param timezones The list of supported time zones
     */
    public void setTimeZoneSelections(StringListType timezones)
    {
        put(SLOT_TIMEZONE, timezones);
    }

}// class NbLocaleSettings
