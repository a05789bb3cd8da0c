package com.calvator.model.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEvent;
import com.calvator.model.report.impl.CustomPropertyColumnImpl;
import com.calvator.model.report.impl.SensorHistoryValueColumnImpl;
import com.calvator.xfer.Decoder;
import com.calvator.xfer.Encoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.quartz.CronTrigger;

public class ReportEntryTest {

    @Test
    public void entryGivesItsTriggerAndReadsBackItsSettings() throws Exception {
        ReportEntry entry = new ReportEntry();
        entry.setLabel("Rack temperatures");
        entry.setCron("0 0 6 ? * MON");
        entry.setReportDate(new ReportDate(1000L, 5000L));
        entry.setReportView(ReportView.BYWEEK);
        entry.setReportFilter(new PeriodicReportFilter(60000L));
        entry.setColumns(ReportColumnFactory.getDefaultColumns());
        entry.setSensorIds(Arrays.asList("nbHawkEnc_1_TEMP"));

        // A new entry has DEFAULT_ID, so the trigger is named "report " plus that id.
        CronTrigger trigger = (CronTrigger) entry.createTrigger();
        assertEquals("0 0 6 ? * MON", trigger.getCronExpression());
        assertEquals("report " + ReportEntry.DEFAULT_ID, trigger.getKey().getName());

        // The report type is kept in its slot as the string "table", and getReportType maps it to
        // the enum.
        assertEquals("table", entry.getString(ReportEntry.SLOT_REPORTTYPE));
        assertEquals(ReportType.TABLE, entry.getReportType());
        assertEquals(ReportView.BYWEEK, entry.getReportView());
        assertEquals(1000L, entry.getStartTime());
        assertEquals(5000L, entry.getEndTime());
        assertEquals(60000L, ((PeriodicReportFilter) entry.getReportFilter()).getIncrement());
        List<IReportColumn> columns = entry.getColumns();
        // There are 8 default columns, with the sensor history value column at index 5. The
        // summary columns are a separate list of 10.
        assertEquals(8, columns.size());
        assertTrue(columns.get(5) instanceof SensorHistoryValueColumnImpl);
        assertEquals(10, entry.getSummaryColumns().size());
        // The ids come back as a set, so list order and duplicates are not kept.
        assertEquals(Collections.singleton("nbHawkEnc_1_TEMP"), entry.getSensorIds());

        SchedulerEvent<ReportEntry> event = entry.createEvent(SchedulerEvent.Type.UPDATE);
        assertSame(entry, event.getEntry());
        assertEquals(SchedulerEvent.Type.UPDATE, event.getType());
    }

    @Test
    public void missingOrBadCronGivesNoTrigger() {
        // Both failures raise CreateTriggerException. isCronNull is true only when no cron was
        // set, not when the cron fails to parse.
        ReportEntry entry = new ReportEntry();
        try {
            entry.createTrigger();
            fail();
        } catch (CreateTriggerException e) {
            assertTrue(e.isCronNull());
        }
        entry.setCron("not a cron");
        try {
            entry.createTrigger();
            fail();
        } catch (CreateTriggerException e) {
            assertFalse(e.isCronNull());
        }
    }

    @Test
    public void copyWithColumnsLeavesTheOriginal() {
        ReportEntry entry = new ReportEntry();
        entry.setLabel("Rack temperatures");
        // Copied into an ArrayList so the added column leaves the factory's list alone.
        List<IReportColumn> columns = new ArrayList<IReportColumn>(ReportColumnFactory.getDefaultColumns());
        columns.add(new CustomPropertyColumnImpl(3, "Owner", ICustomPropertyColumn.AssociationType.DEVICE));
        entry.setColumns(columns);

        // Relabelling the clone or cutting its columns must leave the original with its label and
        // all 9 columns.
        ReportEntry copy = entry.clone();
        assertEquals(9, copy.getColumns().size());
        copy.setLabel("Copy");
        copy.setColumns(copy.getColumns().subList(0, 1));
        assertEquals("Rack temperatures", entry.getLabel());
        assertEquals(9, entry.getColumns().size());
    }

    @Test
    public void entryWithoutFilterReadsBackWithoutFilter() throws Exception {
        ReportEntry entry = new ReportEntry();
        entry.setReportFilter(null);
        // A null filter must come back from the XML round trip as null, not as some default
        // filter.
        ReportEntry back = (ReportEntry) new Decoder().fromXml(new Encoder().toXml(entry));
        assertNull(back.getReportFilter());
    }
}
