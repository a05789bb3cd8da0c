package com.obmenix.isxc.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Time helpers working in the local time zone.
 */
public class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Returns the last local midnight at or before the time.
     */
    public static long roundToLastMidnight(long time) {
        // Uses the default time zone and locale, so results depend on the machine's settings.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // HOUR_OF_DAY, not HOUR, which counts hours on a 12-hour clock.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Returns the local midnight that ends the day of the time.
     */
    public static long roundToNextMidnight(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(roundToLastMidnight(time));
        // Adding a calendar day, not 86,400,000 ms, keeps the result on midnight when a day lasts
        // 23 or 25 hours. A time of exactly midnight gives the next day's midnight.
        cal.add(Calendar.DATE, 1);
        return cal.getTimeInMillis();
    }

    public static long roundToLastMidnight(Date date) {
        return roundToLastMidnight(date.getTime());
    }

    public static long roundToNextMidnight(Date date) {
        return roundToNextMidnight(date.getTime());
    }
}
