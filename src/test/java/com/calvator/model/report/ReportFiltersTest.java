package com.calvator.model.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvator.util.Pair;
import com.obmenix.varlib.model.sensors.NumberSensorHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

public class ReportFiltersTest {

    /**
     * There is one time per value, step ms apart from t0.
     */
    private static NumberSensorHistory history(long t0, long step, double... values) {
        long[] times = new long[values.length];
        for (int i = 0; i < times.length; i++) {
            times[i] = t0 + i * step;
        }
        return new NumberSensorHistory("pod", times, values);
    }

    @Test
    public void periodicFilterKeepsTheValueAtEachIncrement() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2021, Calendar.MARCH, 17, 10, 0);
        long t0 = c.getTimeInMillis();
        NumberSensorHistory h = history(t0, 20000L, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        PeriodicReportFilter f = new PeriodicReportFilter(60000L);
        // Samples are 20 s apart. With a 60 s increment over 240 s, every third one is kept: 5
        // points with values 0, 3, 6, 9, 12.
        f.setRange(t0, t0 + 240000L);
        f.filter(h);
        assertArrayEquals(new long[] {t0, t0 + 60000L, t0 + 120000L, t0 + 180000L, t0 + 240000L}, h.getTimes());
        assertArrayEquals(new double[] {0, 3, 6, 9, 12}, h.getValues(), 0d);
    }

    @Test
    public void periodicFilterWithNoIncrementKeepsTheHistory() {
        NumberSensorHistory h = history(0L, 1000L, 1, 2);
        // An increment of 0 leaves the history unchanged.
        PeriodicReportFilter f = new PeriodicReportFilter(0L);
        f.setRange(0L, 2000L);
        f.filter(h);
        assertArrayEquals(new double[] {1, 2}, h.getValues(), 0d);
    }

    @Test
    public void maxPointsFilterKeepsEvenlySpacedSamples() {
        // Cutting 10 samples to 5 keeps every second one from the first, so the last sample (9) is
        // dropped.
        NumberSensorHistory h = history(1000L, 10L, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        new MaxPointsGraphReportFilter(5).filter(h);
        assertArrayEquals(new long[] {1000L, 1020L, 1040L, 1060L, 1080L}, h.getTimes());
        assertArrayEquals(new double[] {0, 2, 4, 6, 8}, h.getValues(), 0d);
    }

    @Test
    public void douglasPeuckerKeepsTheCornersAndTheLastSample() {
        // A flat run of 20 with one spike of 80 at index 5, so only the run ends and the spike
        // survive.
        NumberSensorHistory h = history(0L, 1000L, 20, 20, 20, 20, 20, 80, 20, 20, 20, 20);
        new DouglasPeuckerReportFilter(DouglasPeuckerReportFilter.LESS_PTS).filter(h);
        // a NaN point after each segment marks its end
        assertArrayEquals(new long[] {0L, 4000L, 5000L, 6000L, 9000L, 9001L}, h.getTimes());
        // Only five values are compared because the sixth is NaN, which never equals itself.
        assertArrayEquals(new double[] {20, 20, 80, 20, 20}, Arrays.copyOf(h.getValues(), 5), 0d);
        assertTrue(Double.isNaN(h.getValues()[5]));
    }

    @Test
    public void douglasPeuckerKeepsALastSampleThatOpensItsOwnSegment() {
        // A single sample still gets its end marker 1 ms after it.
        NumberSensorHistory one = history(0L, 1000L, 20);
        new DouglasPeuckerReportFilter(DouglasPeuckerReportFilter.LESS_PTS).filter(one);
        assertArrayEquals(new long[] {0L, 1L}, one.getTimes());
        assertEquals(20, one.getValues()[0], 0d);
        // The NaN splits the history. The lone 30 forms its own segment and must be kept with its
        // marker at 3001.
        NumberSensorHistory h = history(0L, 1000L, 20, 20, Double.NaN, 30);
        new DouglasPeuckerReportFilter(DouglasPeuckerReportFilter.LESS_PTS).filter(h);
        assertArrayEquals(new long[] {0L, 1000L, 1001L, 3000L, 3001L}, h.getTimes());
        assertEquals(30, h.getValues()[3], 0d);
    }

    @Test
    public void chunkifySplitsAtGapsWithExclusiveEnds() {
        List<Pair<Long, Double>> points = new ArrayList<Pair<Long, Double>>();
        for (double v : new double[] {1, 2, Double.NaN, 3, 4}) {
            points.add(new Pair<Long, Double>((long) points.size(), v));
        }
        // Chunks are [start, end) index pairs, and the NaN at index 2 belongs to neither.
        List<Integer[]> chunks = DouglasPeuckerReportFilter.chunkify(points);
        assertEquals(2, chunks.size());
        assertArrayEquals(new Integer[] {0, 2}, chunks.get(0));
        assertArrayEquals(new Integer[] {3, 5}, chunks.get(1));
    }
}
