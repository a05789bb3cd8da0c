package com.calvator.parser.variable.sensor;

import com.obmenix.varlib.model.devices.Severity;
import com.calvator.parser.VariableSet;
import com.calvator.parser.datatype.AbstractDataTypeMap;
import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.DoubleType;
import com.calvator.parser.datatype.FloatType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.NumberType;
import com.calvator.parser.datatype.OctetType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UInt32Type;
import com.calvator.parser.datatype.VaridListType;
import com.calvator.parser.variable.LocationData;
import com.calvator.parser.variable.NbIconable;
import com.calvator.parser.variable.NbLocatable;
import com.calvator.parser.variable.NbUnits;
import com.calvator.parser.variable.Variable;

import java.util.Formatter;
import java.util.Map;

/**
 * This class represents the top sensor class.
 */
public class NbSensor
    extends Variable<DataType>
    implements NbLocatable,
               NbIconable
{
    public static final String SLOT_DEFAULT = "nbDefault"; //Optional
    public static final String SLOT_ENC_ID = "nbEncID"; //Optional
    public static final String SLOT_ENUM = "nbEnum"; //Optional
    public static final String SLOT_ERROR_STATUS = "nbErrorStatus"; //Optional
    public static final String SLOT_HISTORY_TIME = "nbHistoryTime"; //Optional
    public static final String SLOT_MONITORED = "nbSensorMonitored"; //Optional
    public static final String SLOT_PORT_ID = "nbPortID"; //Optional
    public static final String SLOT_PRINTF_FMT = "nbPrintfFmt"; //Optional
    public static final String SLOT_PRINTF_ADV_FMT = "nbPrintfAdvFmt"; //Optional, Advanced format
    public static final String SLOT_SENSOR_PLUGGED = "nbSensorPlugged"; //Optional
    public static final String SLOT_SENSOR_NEVER_PLUGGED = "nbSensorNeverPlugged"; //Optional
    public static final String SLOT_SUG_DEF_CAMERA = "nbSugDefCamera"; //Optional
    public static final String SLOT_SUG_THRESH_CLS = "nbSugThreshCls"; //Optional
    public static final String SLOT_UNITS_ID = "nbUnitsID"; //Optional
    public static final String SLOT_VAL_SET_ACL = "nbValSetACL";
    public static final String SLOT_PROMPT_ON_VAL_SET = "nbPromptOnValSet";
    public static final String SLOT_SWITCH_VAL_SET = "nbSwitchValSet";
    public static final String SLOT_BUTTON_VAL_SET = "nbButtonValSet";
    public static final String SLOT_BUTTON_SCHEDULE = "nbButtonSched";
    public static final String SLOT_SWITCH_ON_SCHEDULE = "nbSwitchOnSched";
    public static final String SLOT_SWITCH_OFF_SCHEDULE = "nbSwitchOffSched";

    /**
     * This slot is used internally to set the maximum history time limit.
     */
    private static final String SLOT_MAX_HISTORY_TIME = "nbMaxHistoryTime";

    /**
     * These are the field names inside the advanced printf format struct.
     */
    private static final String FIELD_SUBUNIT = "subunit";
    private static final String FIELD_POS_FMT = "pos_fmt";
    private static final String FIELD_NEG_FMT = "neg_fmt";

    private LocationData _locationData;
    private String _portLabel;

    /** An empty string. */
    private static final String EMPTY_STRING = "";

    public NbSensor()
    {
    }

    /**
     * Sets the display label of every sensor in the set, using the label
     * of the port that the sensor is plugged into.
     * @param set the variable set
     */
    public static void setDisplayLabel(VariableSet set)
    {
        // Sensors without a port id, or whose port is not in the set, keep their current display
        // label.
        for (int i = 0; i < set.getVariableSize(); i++) {
            Variable<?> var = set.getVariable(i);
            if (var instanceof NbSensor) {
                NbSensor sensor = (NbSensor)var;
                String portId = sensor.getPortId();
                if (portId != null) {
                    Variable<?> port = set.getVariable(portId);
                    if (port != null) {
                        String portLabel = port.getLabel();
                        sensor.setDisplayLabel(portLabel);
                    }
                }
            }
        }
    }

    /**
     * Answers whether or not the data recorded for the sensor can be graphed.
     * Sensors which return numerical data (<CODE>NbNumSensor</CODE>) and
     * state sensors (<CODE>NbStateSensor</CODE>) can be graphed.
     * @return <code>true</code> if a graph of the sensor's data is possible;
     *         otherwise <code>false</code>.
     */
    public boolean isGraphable()
    {
        // NbBoolSensor extends NbStateSensor, so boolean, door and camera motion sensors are
        // graphable too.
        return this instanceof NbNumSensor || this instanceof NbStateSensor;
    }

    /**
     * Answers whether the sensor is being monitored or not.
     * @return <code>true</code> if the sensor is monitored.
     */
    public boolean isMonitored()
    {
        // A missing monitored slot counts as not monitored.
        BoolType data = (BoolType)get(SLOT_MONITORED);
        return data != null && data.getValue();
    }

    /**
     * Answers whether the sensor has the monitored slot.
     * @return <code>true</code> if the sensor has the monitored slot.
     */
    public boolean hasMonitoredSlot()
    {
        return get(SLOT_MONITORED) != null;
    }

    // From NbLocatable
    public boolean isLocationData()
    {
        return get("nbLocationData") != null;
    }

    // From NbLocatable
    public boolean isLocationDataAndNotEmpty()
    {
        boolean retValue = false;
        DataType  dataType = get("nbLocationData");
        if (dataType instanceof AbstractDataTypeMap)
        {
            // Only a map-typed slot can count as non-empty. Any other type, or a missing slot,
            // gives false.
            retValue = !(((AbstractDataTypeMap) dataType).isEmpty());
        }
        return retValue;
    }

    // From NbLocatable
    public LocationData getLocationData()
    {
        // Created lazily from the location data slot
        if (_locationData == null) {
            // The result is cached once built and reused until setLocationData clears it. While
            // the slot is absent, the result stays null and the slot is checked again on each
            // call.
            StructType struct = (StructType)get("nbLocationData");
            if (struct != null) {
                _locationData = new LocationData(struct);
            }
        }
        return _locationData;
    }

    // From NbLocatable
    public void setLocationData(LocationData loc)
    {
        // The old struct is removed before the new one is put. Clearing the cache makes the next
        // getLocationData rebuild from the new struct. loc must not be null.
        StructType struct = (StructType)get("nbLocationData");
        if (struct != null) {
            remove("nbLocationData");
        }
        put("nbLocationData", loc.getStruct());
        _locationData = null;
    }

    /**
     * Returns the default slot value of the sensor, or null if not present.
     * @return the default value or null.
     */
    public DataType getDefault()
    {
        return get(SLOT_DEFAULT);
    }

    /**
     * Set the display label of the sensor.  A new label is
     * created based on the original label and the label of
     * the port.
     * @param portLabel the label of the port that the sensor is attached to
     */
    public void setDisplayLabel(String portLabel)
    {
        // A null port label is ignored entirely and leaves the previous port label and display
        // label in place. An empty one resets the display label to the plain label. For example,
        // label "Temp" with port "Port 1" gives "Temp (Port 1)".
        if (portLabel != null) {
            _portLabel = portLabel;
            //Only append the portLabel if the label is not empty
            if(portLabel.length() > 0) {
                super.setDisplayLabel(getLabel() +  " (" + portLabel + ')');
            } else {
                super.setDisplayLabel(getLabel());
            }
        }
    }

    /**
     * Retrieve the label associated with the port that the sensor is plugged into.
     * @return the String label of the port
     */
    public String getPortLabel()
    {
        return _portLabel;
    }

    /**
     * A method for extracting the data value from <code>NbSensor</code>.
     * The <code>Map</code> parameter taken by this method is used to retrieve the
     * unit data for the sensor so that it can be properly formatted for display
     * using a Printf-style formatter value (if present.)
     * @param unitsMap units map must contain a value for each unit that might be used by sensor
     * @return the sensor's data formatted to be displayed to the user.
     */
    public String getDisplayValue(Map<String, NbUnits> unitsMap)
    {
        DataType value = getValue();
        // Both a missing value and a value holding null show as an empty string, never "null".
        if (value == null)
            return EMPTY_STRING;
        if (value.isNull())
            return EMPTY_STRING;

        String fmt = getStringValue(SLOT_PRINTF_FMT);
        StructType adv = (StructType)get(SLOT_PRINTF_ADV_FMT);

        if (value instanceof NumberType)
        {
            // The advanced format takes precedence over the plain printf format. Non-numeric
            // values ignore both formats, and numeric values with neither format fall back to the
            // plain string value.
            if (adv != null)
                return getAdvancedNumberValue((NumberType)value, adv);
            else if (fmt != null)
                return getNumberValue(unitsMap, (NumberType)value, false, fmt);
        }

        return getStringValue();
    }

    /**
     * Return a formatted sensor reading (like getDisplayValue),
     * but use a specified "value" instead of the sensor's
     * current value.
     *
     * Note: You should pass values to this method which appear to come from
     *       the sensor - do not pass values which have been converted to a
     *       different set of unit of measurement.  The value is converted
     *       by <code>NbUnits#convert(double, boolean)</code> when the
     *       sensor's units need conversion.
     */
    public String getDisplayValue(Map<String, NbUnits> unitsMap, NumberType value, boolean rateOfChange)
    {
        // This overload ignores the advanced format and needs a non-null value.
        String fmt = getStringValue(SLOT_PRINTF_FMT);
        if (fmt != null)
            return getNumberValue(unitsMap, value, rateOfChange, fmt);
        return value.getStringValue();
    }

    /**
     * A method for returning the printf format associated with the sensor.
     * @return A string containing the format specifier. (i.e. something of the style
     * "%d")
     */
    public String getPrintfFormat()
    {
        return getStringValue(SLOT_PRINTF_FMT);
    }

    /**
     * A method for returning whether the sensor's printf format is advanced.
     */
    public boolean isPrintfFormatAdvanced()
    {
        return get(SLOT_PRINTF_ADV_FMT) != null;
    }

    /**
     * Called to get the current subunit size for sensors which have their
     * printf format set to advanced.  Returns <code>-1</code> if the
     * nbSensor does not have an advanced format.
     */
    public double getSubunit()
    {
        // Unlike the display path, this assumes the advanced struct holds a subunit field. Without
        // it the cast result is null and unboxing it fails.
        StructType adv = (StructType)get(SLOT_PRINTF_ADV_FMT);
        if (adv != null)
            return ((DoubleType)adv.get(FIELD_SUBUNIT)).doubleValue();
        return -1;
    }

    /**
     * Called to get the current format for positive values.  If the
     * nbSensor does not have an advanced format then <code>null</code> is returned.
     */
    public String getPositiveFormat()
    {
        StructType adv = (StructType)get(SLOT_PRINTF_ADV_FMT);
        if (adv != null)
            return adv.getStringValue(FIELD_POS_FMT);
        return null;
    }

    /**
     * Called to get the current format for negative values.  If the
     * nbSensor does not have an advanced format then <code>null</code> is returned.
     */
    public String getNegativeFormat()
    {
        StructType adv = (StructType)get(SLOT_PRINTF_ADV_FMT);
        if (adv != null)
            return adv.getStringValue(FIELD_NEG_FMT);
        return null;
    }

    /**
     * Get the UnitsId slot value of the NbSensor, or <code>null</code>
     * if it is not present.
     */
    public String getUnitsId()
    {
        return getStringValue(SLOT_UNITS_ID); // null if not present
    }

    /**
     * Returns the units value used by the sensor.  If the sensor does
     * not use any units of measure then <code>null</code> is returned.
     */
    public NbUnits getUnits(Map<?,?> units)
    {
        // Returns null when no entry matches the units id, including when the id slot is absent.
        return (NbUnits)units.get(getStringValue(SLOT_UNITS_ID));
    }

    //Format a NumericString using the display format and unit name
    private String getNumberValue(Map<String, NbUnits> unitsMap, NumberType data, boolean rateOfChange, String fmt)
    {
        NbUnits units = getUnits(unitsMap);
        double value = data.doubleValue();
        // If the units need to be converted
        if (units != null && units.needsConversion())
        {
            // rateOfChange is passed through so a difference is converted rather than an absolute
            // reading.
            value = units.convert(value, rateOfChange);
            // Now use the alternative units, if any
            units = units.getAlternateUnits(unitsMap);
        }
        if (units != null)
        {
            return format(data, value, fmt) + ' ' + units.getShortLabel();
        }

        // No units, format the value alone
        return format(data, value, fmt);
    }

    // Use the advanced format to return the display value on a fraction scale
    private String getAdvancedNumberValue(NumberType data, StructType adv)
    {
        String fmt;
        double subunit;

        double value = data.doubleValue();

        String negFmt = adv.getStringValue(FIELD_NEG_FMT);
        // The negative format is used only when the value is below zero and neg_fmt is present.
        // Otherwise pos_fmt is used, which must then be present.
        if ((value < 0) && (negFmt != null))
            fmt = negFmt;
        else
            fmt = adv.getStringValue(FIELD_POS_FMT);

        DoubleType field = (DoubleType)adv.get(FIELD_SUBUNIT);
        // Without a subunit field the whole value is printed with the chosen format and no split.
        if (field != null) {
            // The format must hold at least two % conversions. It is split just before the second
            // one: the first part prints the whole number and the rest prints the fraction. For
            // example, with value 3.25, a subunit of 16 and pos_fmt "%d %d/16", the output is "3
            // 4/16".
            int iPct1 = fmt.indexOf('%');
            int iPct2 = fmt.indexOf('%', iPct1 + 1);
            // The cast to long truncates toward zero, so -2.5 splits into whole part 2 and
            // fraction 0.5. With a subunit of 8 that fraction prints as 4. The sign is dropped by
            // Math.abs, so any minus sign must come from neg_fmt itself.
            subunit = Math.abs(value - (long) value) * field.getValue();
            StringBuilder buf = new StringBuilder();
            buf.append(format(data, Math.abs((long) value), fmt.substring(0, iPct2)));
            buf.append(format(data, subunit, fmt.substring(iPct2)));
            return buf.toString();
        }

        return format(data, value, fmt);
    }

    //Call Formatter to format the value printf style using the format fmt.
    //Double and float data are formatted as a double, all other data
    //types as an integer.
    protected String format(NumberType data, double value, String fmt)
    {
        Formatter formatter = new Formatter();

        // Only double and float data reach Formatter as a double. All other types are truncated to
        // int first, so their formats need an integer conversion such as %d. A %f there makes
        // Formatter throw.
        if ((data instanceof DoubleType) || (data instanceof FloatType))
            formatter.format(fmt, value);
        else
            formatter.format(fmt, (int)value);

        return formatter.toString();
    }


    /**
     * Return the variableId of the enclosure that this sensor is connected to
     * @return String containing the variableId
     */
    public String getEnclosureId()
    {
        return getStringValue(SLOT_ENC_ID);
    }

    /**
     * Retrieve the variableId of the port that the sensor is plugged into.
     * @return The String value containing the variableId
     */
    public String getPortId()
    {
        return getStringValue(SLOT_PORT_ID);
    }

    public void setCurrentValue(DataType currentValue)
    {
        setValue(currentValue);
    }

    /**
     * Get the history time set for this sensor.
     * @return the history time or -1 if not supported.
     */
    public int getHistoryTime()
    {
        UInt32Type data = (UInt32Type)get(SLOT_HISTORY_TIME);
        // -1 means the slot is absent, so no history time is supported.
        if (data != null)
        {
            return (int)data.getValue();
        }
        // If it is not supported then there is no history time
        else
        {
            return -1;
        }
    }

    /**
     * Set the history time for this sensor.
     * @param history the history time
     */
    public void setHistoryTime(int history)
    {
        UInt32Type data = (UInt32Type)get(SLOT_HISTORY_TIME);
        // An existing value is reused. The put stores the new one when the slot was absent.
        if (data == null)
            data = new UInt32Type(history);
        data.setValue(history);
        put(SLOT_HISTORY_TIME, data);
    }

    /**
     * Get the maximum history time for this sensor.
     * @return the max history time, or 86400 if not set
     */
    public int getMaxHistoryTime()
    {
        UInt32Type data = (UInt32Type)get(SLOT_MAX_HISTORY_TIME);
        // 86400 is returned whenever the internal max-history slot is absent.
        if (data == null)
            return 86400;
        return (int)data.getValue();
    }

    /**
     * Returns the sensor severity. If there is no error status, return OK
     * when the sensor is monitored and None otherwise.
     *
	 * @return the severity
     */
    public Severity getSeverity()
    {
        String sev = getStringValue(SLOT_ERROR_STATUS);
        // An error status always wins. Only without it does the monitored flag choose between OK
        // and NONE.
        if (sev == null) {
            BoolType data = (BoolType)get(SLOT_MONITORED);
            if (data != null && data.getValue()) {
                return Severity.OK;
            }
            return Severity.NONE;
        }
        return Severity.getSeverityFromId(sev);
    }

    /**
     * Get the name of the suggested policy class to use with this type of sensor.
     * @return The name of the suggested policy class.
     */
    public String getSuggestedPolicyClass()
    {
        return getStringValue(SLOT_SUG_THRESH_CLS);
    }

    /**
     * Tells whether the sensor is a numeric type.
     * @return true unless the sensor's class path contains nbStringSensor.
     */
   public boolean isNumber()
   {
        // This is a substring test, so any class path containing nbStringSensor counts as
        // non-numeric.
        return !(getClassPath().contains("nbStringSensor"));
   }

    /**
     * Tells if an enum type exists in the NBMap
     * @return true if an enum type exists else false
     */
    public boolean isEnum()
    {
        return get(SLOT_ENUM) != null;
    }

    /**
     * Returns the enum type string array if it exists in the NBMap
     * @return list of enum strings
     */
    public String[] getEnum()
    {
        NlsStringListType list = ((NlsStringListType)get(SLOT_ENUM));
        // Returns null, not an empty array, when the enum slot is absent.
        return (list != null) ? list.toStringArray() : null;
    }

    /**
     * Get/return the list of suggested camera IDs to associate with this
     * sensor.  If the nbSensor does not have the nbSugDefCamera slot then
     * <code>null</code> is returned.
     */
    public String[] getSuggestedCameraIdList()
    {
        VaridListType list = ((VaridListType)get(SLOT_SUG_DEF_CAMERA));
        // Returns null, not an empty array, when no suggested camera slot exists.
        return (list != null) ? list.toStringArray() : null;
    }

    /**
     * Deletes the suggested camera ID list for this nbSensor by removing
     * the <code>nbSugDefCamera</code> slot.
     */
    public void deleteSuggestedCameraIdList()
    {
        remove(SLOT_SUG_DEF_CAMERA);
    }

    /**
     * Does the sensor support unplugged detection?
     * @return <code>true</code> if the sensor supports unplugged
     *         sensor detection.
     */
    public boolean supportsUnpluggedDetection()
    {
        return get(SLOT_SENSOR_PLUGGED) != null;
    }

    /**
     * The state of unplugged detection on this sensor.
     * Returns <code>false</code> if the sensor does not support it.
     * @see #supportsUnpluggedDetection()
     */
    public boolean isUnpluggedDetection()
    {
        BoolType data = (BoolType)get(SLOT_SENSOR_PLUGGED);
        if (data != null)
            return data.getValue();
        return false;
    }

    /**
     * Sets the state of unplugged detection on the sensor.
     * @see #supportsUnpluggedDetection()
     */
    public void setUnpluggedDetection(boolean v)
    {
        // Writing this slot creates it if absent, so supportsUnpluggedDetection returns true
        // afterwards.
        put(SLOT_SENSOR_PLUGGED, new BoolType(v));
    }

    /**
     * Sensor has never been plugged in?
     *
     * @return true if sensor has never been plugged in/discovered.
     *   false otherwise
     *
     * API: nbSensorNeverPlugged
     */
    public boolean hasNeverBeenPluggedIn() {
        BoolType data = (BoolType)get(SLOT_SENSOR_NEVER_PLUGGED);
        if (data != null)
            return data.getValue();
        return false;
    }

    /**
     * Is this sensor a relay out?
     * @return <code>true</code> when this sensor is a relay out,
     *         <code>false</code> otherwise.
     */
    public boolean isRelayOutSensor()
    {
        // The sensor is a relay out if either the switch or the button slot is present, so this is
        // wider than isRelayOutSwitch.
        return get(SLOT_SWITCH_VAL_SET) != null ||
               get(SLOT_BUTTON_VAL_SET) != null;
    }

    /**
     * Is this sensor a relay out switch?
     * @return <code>true</code> when this sensor is a relay out switch,
     *         <code>false</code> otherwise.
     */
    public boolean isRelayOutSwitch()
    {
        return get(SLOT_SWITCH_VAL_SET) != null;
    }

    // RELAY-OUT methods

    public String[] getAccessControlList()
    {
        VaridListType list = ((VaridListType)get(SLOT_VAL_SET_ACL));
        return (list != null) ? list.toStringArray() : null;
    }

    public void setAccessControlList(VaridListType list)
    {
        // A null list removes the slot, after which getAccessControlList returns null.
        if (list == null)
            remove(SLOT_VAL_SET_ACL);
        else
            put(SLOT_VAL_SET_ACL, list);
    }

    /**
     * Does the client need to prompt the user when setting the value
     * of this sensor.
     * @return <code>true</code> when the client needs to prompt
     *         for confirmation, <code>false</code> otherwise.
     */
    public boolean isPromptOnValSet()
    {
        BoolType data = (BoolType)get(SLOT_PROMPT_ON_VAL_SET);
        if (data != null)
            return data.getValue();
        return false;
    }

    public void setPromptOnValSet(boolean v)
    {
        put(SLOT_PROMPT_ON_VAL_SET, new BoolType(v));
    }

    /**
     * Set the switch state of the Relay Out Sensor.
     * @param v value to set the relay state to.
     */
    public void setSwitchState(boolean v)
    {
        // Writing the switch slot also makes isRelayOutSensor and isRelayOutSwitch true from then
        // on.
        put(SLOT_SWITCH_VAL_SET, new BoolType(v));
    }

    /**
     * Press the relay out button.
     */
    public void pressButton()
    {
        // The value written is always true. The slot's presence marks the sensor as a relay-out
        // sensor.
        put(SLOT_BUTTON_VAL_SET, new BoolType(true));
    }

    /**
     * Get the schedule of a relay out sensor.
     * @param type must be one of SLOT_BUTTON_SCHEDULE, SLOT_SWITCH_ON_SCHEDULE,
     * or SLOT_SWITCH_OFF_SCHEDULE
     */
    public byte[] getSchedule(String type)
    {
        // The slot name is not checked. Any slot holding a non-octet type makes the cast fail.
        OctetType data = (OctetType)get(type);
        if (data != null)
        {
            return data.getValue();
        } else
        {   // If no schedule then return null
            return null;
        }
    }

    /**
     * Overwrite the current schedule with a new one.
     * @param type must be one of SLOT_BUTTON_SCHEDULE, SLOT_SWITCH_ON_SCHEDULE,
     * or SLOT_SWITCH_OFF_SCHEDULE
     * @param value the schedule
     */
    public void setSchedule(String type, byte[] value)
    {
        // An existing octet value is reused and updated. The put guarantees the slot exists
        // afterwards.
        OctetType data = (OctetType)get(type);
        if (data == null)
            data = new OctetType();
        data.setValue(value);
        put(type, data);
    }

    public String getIconName()
    {
        // The third menu icon entry names the sensor icon
        String iconName = null;
        StringListType list = (StringListType)get("nbEncMenuIcons");
        // The icon name is the third list entry. An empty, missing or shorter list gets the
        // default sensor icon.
        if (list != null && list.size() != 0) {
            if (list.size() >= 3) {
                iconName = "/menu-images/" + list.get(2).getStringValue(); //$NON-NLS-1$
            } else {
                // incomplete array
                iconName = "/menu-images/menu_link_sensor.gif"; // default
            }
        } else {
            iconName = "/menu-images/menu_link_sensor.gif"; // default
        }
        return iconName;
    }

}
