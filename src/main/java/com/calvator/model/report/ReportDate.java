/*
 * Describes a report's time window as a variable struct with type, start and optional end fields,
 * and turns it into concrete millisecond start and end times. Relative and calendar windows store
 * the chosen enum's numeric value in the start field, while absolute windows store real times.
 * getStartTime and getEndTime compute the window against a reference time, by default the current
 * clock. The struct is the only state and is read again on every call.
 */
package com.calvator.model.report;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.isxc.util.TimeUtils;
import com.obmenix.varlib.VarUtils;

import java.util.Calendar;
import java.util.Date;

public class ReportDate {

    /**
     * The numeric values, not the ordinals, are written to and read from the struct, so they must
     * stay stable for existing structs.
     */
    public enum DateType {
        ABSOLUTE (0),
        RELATIVE (1),
        CALENDAR (2);

        private final int value;

        DateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RelativeDate {
        LASTHOUR (0),
        LAST6HOURS (1),
        LAST12HOURS (2),
        LASTDAY (3),
        LASTWEEK (4),
        LASTMONTH (5);

        private final int value;

        RelativeDate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CalendarDate {
        THISDAY (0),
        THISWEEK (1),
        THISMONTH (2),
        LASTMONTH (3);

        private final int value;

        CalendarDate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final String FIELD_DATE_TYPE = "type";
    private static final String FIELD_START_TIME = "start";
    private static final String FIELD_END_TIME = "end";

    private final nbVarStruct _struct;

    /**
     * Keeps the given struct itself, so later changes made through the caller's reference show up
     * here.
     */
    public ReportDate(nbVarStruct source) {
        _struct = source;
    }

    public ReportDate(RelativeDate rd) {
        _struct = VarUtils.makeStruct(null);
        _struct.put(FIELD_DATE_TYPE, VarUtils.makeInt32(DateType.RELATIVE.getValue()));
        // The start field holds the enum's value as if it were a time; for example, LASTWEEK
        // stores 4, and getRelativeDate reads it back.
        _struct.put(FIELD_START_TIME, VarUtils.makeUTCMsecTime(rd.getValue()));
    }

    public ReportDate(CalendarDate cd) {
        _struct = VarUtils.makeStruct(null);
        _struct.put(FIELD_DATE_TYPE, VarUtils.makeInt32(DateType.CALENDAR.getValue()));
        _struct.put(FIELD_START_TIME, VarUtils.makeUTCMsecTime(cd.getValue()));
    }

    public ReportDate(long startTime, long endTime) {
        _struct = VarUtils.makeStruct(null);
        _struct.put(FIELD_DATE_TYPE, VarUtils.makeInt32(DateType.ABSOLUTE.getValue()));
        _struct.put(FIELD_START_TIME, VarUtils.makeUTCMsecTime(startTime));
        _struct.put(FIELD_END_TIME, VarUtils.makeUTCMsecTime(endTime));
    }

    public boolean isAbsolute() {
        return (getDateType() == DateType.ABSOLUTE);
    }

    public boolean isRelative() {
        return (getDateType() == DateType.RELATIVE);
    }

    public boolean isCalendar() {
        return (getDateType() == DateType.CALENDAR);
    }

    /**
     * A stored type value other than 0, 1 or 2 falls back to ABSOLUTE.
     */
    public DateType getDateType() {
        DateType rc = DateType.ABSOLUTE;

        int type = VarUtils.getStructInt(_struct, FIELD_DATE_TYPE);
        for (DateType dt : DateType.values()) {
            if (dt.getValue() == type) {
                rc = dt;
                break;
            }
        }

        return rc;
    }

    public RelativeDate getRelativeDate() {
        // The cast to int is enough because only the small enum values are stored here; an
        // unmatched value falls back to LASTHOUR.
        int start = (int) VarUtils.getStructUTCMsecTime(_struct, FIELD_START_TIME);
        RelativeDate rd = RelativeDate.LASTHOUR;
        for (RelativeDate r : RelativeDate.values()) {
            if (r.getValue() == start) {
                rd = r;
                break;
            }
        }
        return rd;
    }

    public CalendarDate getCalendarDate() {
        int start = (int) VarUtils.getStructUTCMsecTime(_struct, FIELD_START_TIME);
        CalendarDate cd = CalendarDate.THISDAY;
        for (CalendarDate c : CalendarDate.values()) {
            if (c.getValue() == start) {
                cd = c;
                break;
            }
        }
        return cd;
    }

    /**
     * Start and end each read the clock separately, so paired calls can see slightly different
     * reference times. Pass one value to both overloads for a consistent window.
     */
    public long getStartTime() {
        return getStartTime(System.currentTimeMillis());
    }

    public long getEndTime() {
        return getEndTime(System.currentTimeMillis());
    }

    /**
     * The argument is the reference time and is ignored for absolute windows. Relative windows
     * subtract a fixed span: 1, 6, 12 or 24 hours, 7 days, or 30 days for LASTMONTH. For example,
     * a reference of 10,000,000,000 with LASTDAY gives 10,000,000,000 − 86,400,000 =
     * 9,913,600,000.
     */
    public Long getStartTime(long start) {
        long result = start;
        if (getDateType() == DateType.ABSOLUTE) {
            result = VarUtils.getStructUTCMsecTime(_struct, FIELD_START_TIME);
        } else if (getDateType() == DateType.RELATIVE){
            RelativeDate rd = getRelativeDate();
            if(rd == RelativeDate.LASTHOUR)
                result -= 3600000L;
            else if(rd == RelativeDate.LAST6HOURS)
                result -= 21600000L;
            else if(rd == RelativeDate.LAST12HOURS)
                result -= 43200000L;
            else if(rd == RelativeDate.LASTDAY)
                result -= 86400000L;
            else if(rd == RelativeDate.LASTWEEK)
                result -= 604800000L;
            else
                result -= 2592000000L;
        } else {
            CalendarDate cd = getCalendarDate();
            if(cd == CalendarDate.THISDAY)
                result = TimeUtils.roundToLastMidnight(result);
            else if(cd == CalendarDate.THISWEEK) {
                result = TimeUtils.roundToLastMidnight(result);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(result);

                // Calendar.getInstance uses the default time zone and locale, so the first day of
                // the week, and thus where THISWEEK starts, depends on the locale. The time of day
                // of the rounded value is kept.
                c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                result = c.getTimeInMillis();
            } else if(cd == CalendarDate.THISMONTH) {
                result = TimeUtils.roundToLastMidnight(result);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(result);

                c.set(Calendar.DAY_OF_MONTH, 1);
                result = c.getTimeInMillis();
            } else if (cd == CalendarDate.LASTMONTH) {
                result = TimeUtils.roundToLastMidnight(result);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(result);

                // Setting day 1 and then going back one month gives the first of the previous
                // month; a reference in January rolls back to December of the previous year.
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, -1);
                result = c.getTimeInMillis();
            }
        }

        return result;
    }

    /**
     * Absolute windows return the stored end, and relative windows return the argument unchanged.
     * For calendar LASTMONTH, the end is 1 ms before day 1 of the reference's month, after
     * rounding with roundToLastMidnight. The other calendar types end at roundToNextMidnight of
     * the reference.
     */
    public Long getEndTime(long endTime) {
        if (getDateType() == DateType.ABSOLUTE) {
            return VarUtils.getStructUTCMsecTime(_struct, FIELD_END_TIME);
        } else if (getDateType() == DateType.CALENDAR) {
            CalendarDate cd = getCalendarDate();
            long rv;
            if(cd == CalendarDate.LASTMONTH) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(TimeUtils.roundToLastMidnight(endTime));
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MILLISECOND, -1);
                rv = c.getTimeInMillis();
            }else{
                rv = TimeUtils.roundToNextMidnight(endTime);
            }

            return rv;
        }

        return endTime;
    }

    /**
     * Returns the live struct, so changing its fields changes every later result of this object.
     */
    public nbVarStruct getStruct() {
        return _struct;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Report Date Type: ").append(getDateType());

        if (getDateType() == DateType.RELATIVE) {
            sb.append(", ").append(getRelativeDate());
        } else if (getDateType() == DateType.CALENDAR) {
            sb.append(", ").append(getCalendarDate());
        }

        // Uses the no-argument getters, so the printed window is computed against the clock at the
        // moment toString runs.
        sb.append(", start: ").append(new Date(getStartTime())).append(" end: ").append(new Date(getEndTime()));
        return sb.toString();
    }
}
