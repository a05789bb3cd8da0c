package com.calvator.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Object that contains the String representation of a local Date.
 */
public class UptimeString implements Comparable<UptimeString>
{
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------

    public static final int DAY_MODE = 0;
    /**
     * Mode values double as indexes into _localeModeFormats, so they must stay 0 to 4 with no
     * gaps.
     */
    public static final int DAY_TIME_MODE = 1;
    public static final int DAY_TIME24_MODE = 2;
    public static final int TIME_MODE = 3;
    public static final int TIME24_MODE = 4;

    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------

    private final DateFormat[] _localeModeFormats = new DateFormat[5];

    /**
     * _string caches the formatted text. Only setDate and setDisplayMode refresh it.
     */
    private Date _date;
    private String _string;
    private int _mode = DAY_MODE;
    private DateFormat _dateFormat;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Creates a UptimeString from a Date.
     * @param date the Date value
     * @param mode the display mode
     * @param locale the Locale of the display
     */
    public UptimeString(Date date, int mode, Locale locale) {
        // A null date is allowed and formats as "--".
        _date = date;

        // A null locale falls back to the JVM default.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // Each instance builds its own formats, so none are shared between objects. DAY_MODE uses
        // the locale's short date style. The others use fixed patterns in which only month names
        // and AM/PM markers follow the locale. No time zone is set, so the JVM default zone
        // applies.
        _localeModeFormats[DAY_MODE] = DateFormat.getDateInstance(
                DateFormat.SHORT, locale);
        _localeModeFormats[DAY_TIME_MODE] = new SimpleDateFormat(
            "MMM d, yyyy h:mm:ss a", locale);
        _localeModeFormats[DAY_TIME24_MODE] = new SimpleDateFormat(
            "MMM d, yyyy HH:mm:ss", locale);
        _localeModeFormats[TIME_MODE] = new SimpleDateFormat("h:mm a", locale);
        _localeModeFormats[TIME24_MODE] = new SimpleDateFormat("HH:mm", locale);

        // Must run after the array is filled, because it picks the format and builds the cached
        // string. An invalid mode throws here.
        setDisplayMode(mode);
    }

    /**
     * Creates a UptimeString using the specified Date and the default Locale.
     * The default display mode is DAY_TIME_MODE.
     * @param date the Date value
     */
    public UptimeString(Date date) {
        this(date, DAY_TIME_MODE, Locale.getDefault());
    }

    /**
     * Creates a UptimeString using the specified Date and the default Locale.
     * @param date the Date value
     * @param mode the display mode
     */
    public UptimeString(Date date, int mode) {
        this(date, mode, Locale.getDefault());
    }

    /**
     * Creates a UptimeString using the specified time value and the default
     * Locale. The default display mode is DAY_TIME_MODE.
     * @param utc the long time value
     */
    public UptimeString(long utc) {
        this(new Date(utc), Locale.getDefault());
    }

    /**
     * Creates a UptimeString using the specified time value and the default
     * Locale.
     * @param utc the long time value
     * @param mode the display mode
     */
    public UptimeString(long utc, int mode) {
        this(new Date(utc), mode, Locale.getDefault());
    }

    /**
     * Creates a UptimeString using the specified time value and the default
     * Locale. The default display mode is DAY_TIME_MODE.
     * @param utc the long milli-second time value String
     */
    public UptimeString(String utc) {
        this(utc, DAY_TIME_MODE, Locale.getDefault());
    }

    /**
     * Creates a UptimeString using the specified time value and the default
     * Locale.
     * @param utc the long milli-second time value String
     * @param mode the display mode
     */
    public UptimeString(String utc, int mode) {
        // Long.parseLong throws NumberFormatException for null or non-numeric text.
        this(Long.parseLong(utc), mode, Locale.getDefault());
    }

    /**
     * Creates a UptimeString using the specified Date and Locale. The default
     * display mode is DAY_TIME_MODE.
     * @param date the Date value
     * @param locale the Locale of the display
     */
    public UptimeString(Date date, Locale locale) {
        this(date, DAY_TIME_MODE, locale);
    }

    /**
     * Creates a UptimeString using the specified time value and Locale. The
     * default display mode is DAY_TIME_MODE.
     * @param utc the long time value
     * @param locale the Locale of the display
     */
    public UptimeString(long utc, Locale locale) {
        this(new Date(utc), locale);
    }

    /**
     * Creates a UptimeString using the specified time value and Locale.
     * @param utc the long time value
     * @param mode the display mode
     * @param locale the Locale of the display
     */
    public UptimeString(long utc, int mode, Locale locale) {
        this(new Date(utc), mode, locale);
    }

    /**
     * Creates a UptimeString using the specified time value and Locale. The
     * default display mode is DAY_TIME_MODE.
     * @param utc the long time value String
     * @param locale the Locale of the display
     */
    public UptimeString(String utc, Locale locale) {
        this(utc, DAY_TIME_MODE, locale);
    }

    /**
     * Creates a UptimeString using the specified time value and Locale.
     * @param utc the long time value String
     * @param mode the display mode
     * @param locale the Locale of the display
     */
    public UptimeString(String utc, int mode, Locale locale) {
        this(Long.parseLong(utc), mode, locale);
    }

    /**
     * Creates a UptimeString without a date for the specified Locale.
     * @param mode the display mode
     * @param locale the Locale of the display
     */
    public UptimeString(int mode, Locale locale) {
        // The cast selects the Date overload. A bare null would be ambiguous between the Date and
        // String constructors.
        this((Date)null, mode, locale);
    }

    /**
     * Creates a UptimeString without a date for the default Locale.
     * @param mode the display mode
     */
    public UptimeString(int mode) {
        this((Date)null, mode);
    }

    /**
     * Creates a UptimeString object without a date for the specified Locale.
     * @param locale the Locale of the display
     */
    public UptimeString(Locale locale) {
        this((Date)null, locale);
    }

    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------

    /**
     * Returns the time in millis for the Date.
     * @return the time in milli seconds
     */
    public long getTimeInMillis() {
        // Throws NullPointerException when created without a date.
        return _date.getTime();
    }

    /**
     * Sets the UptimeString display value to the specified time.
     * @param utc the long time value
     */
    public void setDate(long utc) {
        _date = new Date(utc);
        _string = format();
    }

    /**
     * Sets the display mode of this UptimeString object.
     * @param mode the display mode
     */
    public void setDisplayMode(int mode) {
        // An invalid mode throws and leaves _mode and the cached string as they were.
        if (mode != DAY_MODE && mode != DAY_TIME_MODE
                && mode != DAY_TIME24_MODE && mode != TIME_MODE
                && mode != TIME24_MODE) {

            if (_dateFormat == null) {
                _dateFormat = _localeModeFormats[_mode];
            }
            throw new IllegalArgumentException("Invalid display mode: " + mode);
        }
        _mode = mode;
        _dateFormat = _localeModeFormats[_mode];
        _string = format();
    }

    public String toString() {
        return _string;
    }

    /**
     * Compares this object with the specified object. Returns true if the
     * specified object is of the same class and both hold equal Dates (or
     * both hold no Date).
     * @param obj the Object to compare with for equality
     * @return true if the specified Object is equal to this Object
     */
    public boolean equals(Object obj) {
        // Only the date counts, not the mode or locale. The same instant shown in two modes is
        // equal.
        if (obj != null && obj.getClass().equals(getClass())) {

            UptimeString other = (UptimeString)obj;
            if (_date != null) {
                return _date.equals(other._date);
            } else {
                return _date == other._date;
            }
        }
        return false;
    }

    /**
     * Returns a hash code for this UptimeString object.
     * @return a hash code value for this object
     */
    public int hashCode() {
        // Dateless objects all hash their cached "--" text, which matches equals treating them as
        // equal.
        return _date != null ? _date.hashCode() : _string.hashCode();
    }

    /**
     * Compares two Dates for ordering.
     * @param t the UptimeString to be compared
     * @return zero if the Date is equal to this UptimeString object, a value
     * less than zero if this UptimeString object is before the specified
     * object and a value greater than zero if this UptimeString object is after
     * the specified object
     */
    public int compareTo(UptimeString t) {
        if (t != null) {
            if (_date == null || t._date == null) {
                // A missing date orders before any date, and two missing dates are equal.
                return _date == t._date ? 0 : (_date == null ? -1 : 1);
            }
            return _date.compareTo(t._date);
        } else {
            // A null argument returns -1, placing this object before it.
            return -1;
        }
    }

    //--------------------------------------------------------------------------
    // Private Methods
    //--------------------------------------------------------------------------

    /**
     * Cache the string representation onto a String object.
     * @return returns the string String value respect to the current display
     * mode and Locale.
     */
    private String format() {
        // A date at epoch zero shows as "--", the same as no date, though equals still tells them
        // apart.
        if (_date == null || _date.getTime() == 0L || _dateFormat == null) {
            return "--";
        }

        return _dateFormat.format(_date);
    }

}
