package com.calvator.model.report;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class ReportDateTest {

    /**
     * Calendar.clear() zeroes the seconds and milliseconds, so equal fields always give the same
     * instant in the JVM's default time zone.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void periodsForAGivenNow() {
        long now = at(2021, Calendar.MARCH, 17, 15, 30);

        // Rebuilding from getStruct() checks that the relative choice survives its stored form.
        ReportDate lastDay = new ReportDate(new ReportDate(ReportDate.RelativeDate.LASTDAY).getStruct());
        assertEquals(ReportDate.RelativeDate.LASTDAY, lastDay.getRelativeDate());
        // LASTDAY is the 24 hours (86400000 ms) ending at now, not the calendar day.
        assertEquals(now - 86400000L, (long) lastDay.getStartTime(now));
        assertEquals(now, (long) lastDay.getEndTime(now));
        assertEquals(now - 7 * 86400000L, (long) new ReportDate(ReportDate.RelativeDate.LASTWEEK).getStartTime(now));

        ReportDate today = new ReportDate(ReportDate.CalendarDate.THISDAY);
        assertEquals(at(2021, Calendar.MARCH, 17, 0, 0), (long) today.getStartTime(now));
        assertEquals(at(2021, Calendar.MARCH, 18, 0, 0), (long) today.getEndTime(now));
        assertEquals(at(2021, Calendar.MARCH, 1, 0, 0),
                (long) new ReportDate(ReportDate.CalendarDate.THISMONTH).getStartTime(now));
        ReportDate lastMonth = new ReportDate(ReportDate.CalendarDate.LASTMONTH);
        assertEquals(at(2021, Calendar.FEBRUARY, 1, 0, 0), (long) lastMonth.getStartTime(now));
        // LASTMONTH ends 1 ms before the first of the current month, so its end time is inclusive.
        assertEquals(at(2021, Calendar.MARCH, 1, 0, 0) - 1, (long) lastMonth.getEndTime(now));

        ReportDate range = new ReportDate(1000L, 5000L);
        assertEquals(1000L, (long) range.getStartTime(now));
        assertEquals(5000L, (long) range.getEndTime(now));
    }

    @Test
    public void lastMonthOnTheLastDayOfAMonthEndsWithThePreviousMonth() {
        ReportDate lastMonth = new ReportDate(ReportDate.CalendarDate.LASTMONTH);
        // The 31st and the 30th may not exist in the previous month. The end must still be the
        // last instant of that month and must not spill into the current one.
        assertEquals(at(2023, Calendar.AUGUST, 1, 0, 0) - 1,
                (long) lastMonth.getEndTime(at(2023, Calendar.AUGUST, 31, 15, 0)));
        assertEquals(at(2023, Calendar.SEPTEMBER, 1, 0, 0) - 1,
                (long) lastMonth.getEndTime(at(2023, Calendar.SEPTEMBER, 30, 15, 0)));
    }
}
