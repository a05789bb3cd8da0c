package com.calvator.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VersionsAndTextTest {

  private Locale saved;

  @Before
  public void usLocale() {
    saved = Locale.getDefault();
    Locale.setDefault(Locale.US);
  }

  @After
  public void restoreLocale() {
    Locale.setDefault(saved);
  }

  @Test
  public void versionsAndTextFormatting() {
    NBVersion raptor = new NBVersion("V7_2_29_002529-release");
    NBVersion legacy = new NBVersion("A5_5_498_2233-5465");
    assertEquals(7.2f, raptor.getVersion(), 0f);
    assertEquals(29, raptor.getRevision());
    assertEquals("002529-release", raptor.getBuildNumber());
    assertEquals("5465", legacy.getBuildNumber());
    assertTrue(legacy.compareTo(raptor) < 0);
    assertEquals(0, new NBVersion("7.2.29").compareTo(raptor));
    NBVersion older = NBVersion.buildNBVersion("7.2", "29", "b20210304_1705");
    NBVersion newer = NBVersion.buildNBVersion("7.2", "29", "b20210305_0900");
    assertTrue(newer.compareTo(older, true) > 0);
    assertEquals(0, newer.compareTo(older));

    Calendar cal = Calendar.getInstance();
    cal.set(2021, Calendar.MARCH, 4, 17, 5, 6);
    assertEquals("17:05", new UptimeString(cal.getTime(), UptimeString.TIME24_MODE).toString());
    assertEquals("--", new UptimeString(0L).toString());

    assertEquals("1.5 KB", ByteSizeFormat.getInstance().format(1536));
    assertEquals("512 B", ByteSizeFormat.getInstance().format(512));

    TableReport report = new TableReport("Hosts");
    report.addColumn("Name");
    report.addColumn("Port");
    report.addRow("zeta,80", ",");
    report.addRow("alpha,8443", ",");
    report.addRowTrailer("2 hosts", false);
    report.sort(1);
    assertEquals(2, report.getRows().size());
    String text = report.toString();
    assertTrue(text, text.startsWith("Hosts"));
    assertTrue(text, text.indexOf("alpha") < text.indexOf("zeta"));
    report.addRow(",8080", ",");
    assertEquals(Arrays.asList("", "8080"), report.getRows().get(2));

    List<GetOpt> opts = GetOpt.getopts(new String[] { "-v", "-o", "out.avi", "a.jpg", "b.jpg" }, "vo:");
    assertEquals(3, opts.size());
    assertNull(opts.get(0).getArgument());
    assertEquals('o', opts.get(1).getOption());
    assertEquals("out.avi", opts.get(1).getArgument());
    assertEquals(GetOpt.REMAINING_ARGS_OPTION, opts.get(2).getOption());
    assertEquals(Arrays.asList("a.jpg", "b.jpg"), opts.get(2).getArguments());

    Calendar begin = Calendar.getInstance();
    begin.set(2020, Calendar.DECEMBER, 30, 10, 0, 0);
    Calendar end = Calendar.getInstance();
    end.set(2021, Calendar.JANUARY, 2, 9, 0, 0);
    List<EnabledDates> dates = EnabledDates.calculateRange(begin.getTime(), end.getTime());
    assertEquals(2, dates.size());
    assertEquals(2020, dates.get(0).getYear());
    assertArrayEquals(new int[] { 30, 31 }, dates.get(0).getDays(Calendar.DECEMBER));
    assertArrayEquals(new int[] { Calendar.JANUARY }, dates.get(1).getMonths());
    assertArrayEquals(new int[] { 1, 2 }, dates.get(1).getDays(Calendar.JANUARY));
  }

  @Test
  public void malformedVersionsAreRefused() {
    String[] bad = { "7.2", "7.x.1", "" };
    for (String v : bad) {
      try {
        new NBVersion(v);
        fail(v);
      } catch (IllegalArgumentException e) {
        // expected
      }
    }
  }

  @Test
  public void getOptRefusesUnknownOptionsAndMissingArguments() {
    String[][] bad = { { "-x", "a" }, { "-v", "-o" } };
    for (String[] argv : bad) {
      try {
        GetOpt.getopts(argv, "vo:");
        fail(Arrays.toString(argv));
      } catch (IllegalArgumentException e) {
        // expected
      }
    }
  }

  @Test
  public void enabledDatesOfOneDayAtMidnightCoverThatDay() {
    Calendar day = Calendar.getInstance();
    day.clear();
    day.set(2022, Calendar.JUNE, 15);
    List<EnabledDates> dates = EnabledDates.calculateRange(day.getTime(), day.getTime());
    assertEquals(1, dates.size());
    assertArrayEquals(new int[] { 15 }, dates.get(0).getDays(Calendar.JUNE));
    assertNull(dates.get(0).getDays(Calendar.JULY));
  }
}
