package com.calvator.model.report;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.isxc.util.DoubleList;
import com.obmenix.isxc.util.IntList;
import com.obmenix.isxc.util.LongList;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.sensors.NumberSensorHistory;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.StateSensorHistory;
import com.obmenix.varlib.model.sensors.StringSensorHistory;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Resamples a sensor history onto a fixed time grid. Each grid time takes the last sample at or
 * before it, so values are held until the next sample.
 */
public class PeriodicReportFilter extends ReportFilter {

    private static final String SLOT_INCREMENT = "increment";

    private static final NumberFormat NUMBER_FORMAT;

    private static final long SECOND_IN_MILLIS = 1000;
    private static final long MINUTE_IN_MILLIS = 60 * SECOND_IN_MILLIS;
    private static final long HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS;

    static {
        NUMBER_FORMAT = NumberFormat.getInstance();
        NUMBER_FORMAT.setMaximumFractionDigits(2);
    }

    public PeriodicReportFilter(nbVarStruct source) {
        super(source);
    }

    public PeriodicReportFilter(long millisIncrement) {
        getStruct().put(SLOT_INCREMENT, VarUtils.makeUInt32(millisIncrement));
    }

    public long getIncrement() {
        return VarUtils.getStructUInt32(getStruct(), SLOT_INCREMENT);
    }

    @Override
    public void filter(SensorHistory history) {
        // A null history or a non-positive increment leaves the history untouched. Other history
        // types are also left as they are.
        if (history != null && getIncrement() > 0) {
            // Grid points are multiples of the increment in epoch millis, so they are aligned to
            // UTC rather than to the report's start time.
            long periodicStartTimeMillis = getPeriodicMillisStartTime(getStartTime(), getEndTime(), getIncrement());
            if (history instanceof NumberSensorHistory) {
                LongList filterTimes = new LongList();
                DoubleList filterValues = new DoubleList();

                long[] times = history.getTimes();
                double[] values = ((NumberSensorHistory) history).getValues();
                // Go through times and find where the matching times are for our increment
                // PERFORMANCE CONCERN
                if (times != null) {
                    int index = 0;
                    boolean foundFirstValue = false;
                    // Assumes times are sorted ascending and values has at least as many entries
                    // as times.
                    for (long currentTime = periodicStartTimeMillis; currentTime <= getEndTime(); currentTime += getIncrement()) {
                        //Ok the time matches the current increment time, OR has wrapped past it.
                        while (index < times.length && times[index] <= currentTime) {
                            // The current time matches the timestamp at index
                            // so set foundFirstValue to true.  If this never
                            // happens then it means that we haven't started
                            // the statistics of sensor yet so we return no data
                            foundFirstValue = true;
                            ++index;
                        }


                        // Only add time/values if there is at least one entry!
                        if (foundFirstValue) {
                            // Important thing that needs to happen now that one of the two conditions below has
                            // happened
                            //  1. times[index] <= currentTime (time stamp matches)
                            //  2. currentTime < times[index] (time stamp has wrapped around :)
                            // Back index up to the last valid index

                            --index;
                            // Because index was stepped back, the last used sample still satisfies
                            // times[index] <= currentTime on the next slot. The while loop
                            // therefore sets this flag again and the value repeats. Grid times
                            // before the first sample are skipped.
                            foundFirstValue = false;
                            // Copy values from times to filtered arrays
                            filterTimes.add(currentTime);
                            // With samples at 0 s and 25 s and a 10 s grid, this yields 0→v0,
                            // 10→v0, 20→v0, 30→v1.
                            filterValues.add(values[index]);
                        }
                    }
                }
                // A null times array ends up as empty times and values, not as null.
                history.setTimes(filterTimes.toArray());
                ((NumberSensorHistory) history).setValues(filterValues.toArray());
            } else if (history instanceof StateSensorHistory) {
                // Same resampling as the numeric branch, applied to int state values.
                LongList filterTimes = new LongList();
                IntList filterValues = new IntList();

                long[] times = history.getTimes();
                int[] values = ((StateSensorHistory) history).getValues();
                // Go through times and find where the matching times are for our increment
                // PERFORMANCE CONCERN
                if (times != null) {
                    int index = 0;
                    boolean foundFirstValue = false;
                    for (long currentTime = periodicStartTimeMillis; currentTime <= getEndTime(); currentTime += getIncrement()) {
                        //Ok the time matches the current increment time, OR has wrapped past it.
                        while (index < times.length &&
                                (times[index] <= currentTime)) {
                            // The current time matches the timestamp at index
                            // so set foundFirstValue to true.  If this never
                            // happens then it means that we haven't started
                            // the statistics of sensor yet so we return no data
                            foundFirstValue = true;
                            ++index;
                        }


                        // Only add time/values if there is at least one entry!
                        if (foundFirstValue) {
                            // Important thing that needs to happen now that one of the two conditions below has
                            // happened
                            //  1. times[index] <= currentTime (time stamp matches)
                            //  2. currentTime < times[index] (time stamp has wrapped around :)
                            // Back index up to the last valid index

                            --index;
                            foundFirstValue = false;
                            // Copy values from times to filtered arrays
                            filterTimes.add(currentTime);
                            filterValues.add(values[index]);
                        }
                    }
                }
                history.setTimes(filterTimes.toArray());
                ((StateSensorHistory) history).setValues(filterValues.toArray());
            } else if (history instanceof StringSensorHistory) {
                // Same resampling as the numeric branch, applied to String values.
                LongList filterTimes = new LongList();
                ArrayList<String> filterValues = new ArrayList<String>();

                long[] times = history.getTimes();
                String[] values = ((StringSensorHistory) history).getValues();
                // Go through times and find where the matching times are for our increment
                // PERFORMANCE CONCERN
                if (times != null) {
                    int index = 0;
                    boolean foundFirstValue = false;
                    for (long currentTime = periodicStartTimeMillis; currentTime <= getEndTime(); currentTime += getIncrement()) {
                        //Ok the time matches the current increment time, OR has wrapped past it.
                        while (index < times.length &&
                                (times[index] <= currentTime)) {
                            // The current time matches the timestamp at index
                            // so set foundFirstValue to true.  If this never
                            // happens then it means that we haven't started
                            // the statistics of sensor yet so we return no data
                            foundFirstValue = true;
                            ++index;
                        }


                        // Only add time/values if there is at least one entry!
                        if (foundFirstValue) {
                            // Important thing that needs to happen now that one of the two conditions below has
                            // happened
                            //  1. times[index] <= currentTime (time stamp matches)
                            //  2. currentTime < times[index] (time stamp has wrapped around :)
                            // Back index up to the last valid index

                            --index;
                            foundFirstValue = false;
                            // Copy values from times to filtered arrays
                            filterTimes.add(currentTime);
                            filterValues.add(values[index]);
                        }
                    }
                }
                history.setTimes(filterTimes.toArray());
                ((StringSensorHistory) history).setValues(filterValues.toArray(new String[filterValues.size()]));
            }
        }
    }

    @Override
    public String toString() {
        String str = null;
        // Sub-second increments truncate to 0 and display as none.
        int secsInFilter = (int) (getIncrement() / SECOND_IN_MILLIS);

        // The bounds are inclusive, so 60 s shows as seconds and 3600 s shows as "60" minutes. For
        // example, 90 s becomes "timeValue.minutes 1.5".
        if (secsInFilter == 0) {
            str = "generic.none";
        } else if (secsInFilter <= 60) {
            str = format("timeValue.seconds", secsInFilter);
        } else if (secsInFilter <= 60 * 60) {
            str = format("timeValue.minutes", secsInFilter / 60.0);
        } else if (secsInFilter <= 24 * 60 * 60) {
            str = format("timeValue.hours", secsInFilter / 3600.0);
        } else {
            str = format("timeValue.days", secsInFilter / (24 * 60 * 60.0));
        }

        return str;
    }

    /**
     * @return periodic start time for the given increment that is equal to or after the given start time
     */
    private long getPeriodicMillisStartTime(long millisStartTime, long millisEndTime, long millisIncrement) {
        long testIncrement = SECOND_IN_MILLIS;
        // The increment's size picks the truncation unit and the search step. For example, a 15 s
        // increment with start 10:00:07 truncates to 10:00:00, steps by 1 s, and returns 10:00:15.
        int secsInFilter = (int) (millisIncrement / SECOND_IN_MILLIS);

        // Uses the default time zone, so truncation happens on local clock boundaries, while the
        // modulo test below is done on epoch millis.
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(millisStartTime);

        // Using testIncrement here instead of millisIncrement so the
        // calculations for finding the first slot are quicker.  Find
        // the first slot using the testIncrement, then step through
        // using millisIncrement
        if (secsInFilter < 60) {
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);
            testIncrement = SECOND_IN_MILLIS;
        } else if (secsInFilter < 60 * 60) {
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);
            testIncrement = MINUTE_IN_MILLIS;
        } else {
            // Calendar.HOUR is the 12-hour field, so this truncates to the start of the current
            // half-day.
            startDate.set(Calendar.HOUR, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);
            testIncrement = HOUR_IN_MILLIS;
        }

        long startDateMillis = startDate.getTimeInMillis();
        long periodicMillisStartTime = startDateMillis;
        while (periodicMillisStartTime <= millisEndTime) {
            // A candidate is accepted only if it is a whole multiple of the increment and not
            // before the requested start.
            if ((periodicMillisStartTime % millisIncrement) == 0 &&
                    periodicMillisStartTime >= millisStartTime) {
                return periodicMillisStartTime;
            }

            periodicMillisStartTime += testIncrement;
        }

        // If no aligned time exists up to the end time, the unaligned start time is used.
        return millisStartTime;
    }

    private String format(String key, double value) {
        // Rounds to at most two fraction digits.
        String val = NUMBER_FORMAT.format(value);
        String rc = null;
        try {
            // Parsing back yields a Long or Double, whose toString drops grouping separators and
            // trailing zeros. For example, 2.0 gives "2" and 1.5 gives "1.5".
            rc = key + " " + NUMBER_FORMAT.parse(val);
        } catch (ParseException e) {
            // Falls back to the unrounded value if the formatted text cannot be parsed.
            rc = key + " " + value;
        }

        return rc;
    }

    @Override
    public String getClassLabel() {
        return ReportFilterClassLabel.PERIODICREPORTFILTER.name();
    }
}
