package com.calvator.model.report;

import static org.junit.Assert.assertEquals;

import com.calvator.model.customprops.CustomProperty;
import com.calvator.model.customprops.CustomPropertyKey;
import com.calvator.model.report.impl.SensorReportDataHelperImpl;
import com.calvator.model.report.impl.SensorReportDataHelperImplTest;
import com.obmenix.varlib.model.sensors.ISensorValueTranslator;
import com.obmenix.varlib.model.sensors.NumberSensor;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.obmenix.varlib.model.sensors.UserSensorFormatRequest;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.varlib.VarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class ReportColumnFactoryTest {

    /**
     * The translator wraps unresolved message keys: "%{isxcMsg|key%}" shows as "[key]". Only a
     * bare "nls.temp" becomes "Temperature". Locale.US fixes the decimal point.
     */
    private static final ISensorValueTranslator SVT = new ISensorValueTranslator() {
        public String resolveSensorValueString(String value) {
            value = value.replace("%{isxcMsg|", "[").replace("%}", "]");
            return "nls.temp".equals(value) ? "Temperature" : value;
        }

        public Locale getLocale() {
            return Locale.US;
        }
    };

    /** @return header key and value of each column for the given row */
    private static List<String> row(List<IReportColumn> columns, Object data, Sensor sensor, SensorValueCalculator svc,
                                    IReportCustomPropertyDataHelper props) {
        List<String> out = new ArrayList<String>();
        for (IReportColumn col : columns) {
            String value = null;
            // Each column kind is handed the data type it reads: history, summary or custom
            // property.
            if (col instanceof ISensorHistoryColumn) {
                ((ISensorHistoryColumn) col).setSensorValueTranslator(SVT);
                value = ((ISensorHistoryColumn) col).getColumnValue((SensorHistory) data, sensor, 3, svc);
            } else if (col instanceof ISensorSummaryColumn) {
                ((ISensorSummaryColumn) col).setSensorValueTranslator(SVT);
                value = ((ISensorSummaryColumn) col).getColumnValue((SensorSummaryData) data, svc);
            } else if (col instanceof ICustomPropertyColumn) {
                // Custom property columns ignore the data and ask the helper, which here returns
                // "agentId#keyId".
                value = ((ICustomPropertyColumn) col).getColumnValue(null, sensor, props);
            }
            // Null values and time columns are dropped, so the expected lists hold no timestamps.
            if (value != null && !col.getColumnHeaderOrNlsKey().endsWith(".time")) {
                out.add(col.getColumnHeaderOrNlsKey() + "=" + value);
            }
        }
        return out;
    }

    @Test
    public void columnsGiveHeaderKeysAndValues() {
        NumberSensor sensor = SensorReportDataHelperImplTest.tempSensor();
        SensorValueCalculator svc = new SensorValueCalculator(new UserSensorFormatRequest(false, -1));
        SensorReportDataHelperImpl helper = new SensorReportDataHelperImpl(svc, SVT, false);
        IReportCustomPropertyDataHelper props = new IReportCustomPropertyDataHelper() {
            public CustomProperty getCustomProperty(String agentId, int keyId) {
                CustomProperty p = new CustomProperty();
                p.setValue(agentId + "#" + keyId);
                return p;
            }
        };
        List<CustomPropertyKey> keys = Collections.singletonList(new CustomPropertyKey(7, "Rack"));

        // The raw column set has 10 columns, and the first two are skipped in the check. Of the
        // two "Rack" columns, one is empty and one shows the sensor id with key 7.
        List<IReportColumn> raw = ReportColumnFactory.getColumns(keys, ReportColumnFactory.RAW_DATA);
        assertEquals(10, raw.size());
        assertEquals(Arrays.asList("plugin.report.col.sensor=Temperature", "plugin.report.col.value=73.4",
                "plugin.report.col.units=[units.degF]",
                "plugin.report.col.severity=[plugin.report.col.severity.value]", "Rack=", "Rack=nbHawkEnc_1_TEMP#7"),
                row(raw.subList(2, 10), helper.generateSensorHistory(sensor, SensorReportDataHelperImplTest.tempData()),
                        sensor, svc, props));

        List<IReportColumn> summary = ReportColumnFactory.getColumns(keys, ReportColumnFactory.SUMMARY_DATA);
        assertEquals(13, summary.size());
        // In the expected values, 7.2 equals 75.2 − 68.0, the maximum minus the minimum.
        SensorSummaryData ssd = helper.summarizeSensorData(sensor, SensorReportDataHelperImplTest.tempData(), Long.MAX_VALUE);
        assertEquals(Arrays.asList("plugin.report.col.sensor=Temperature", "plugin.report.col.units=[units.degF]",
                "plugin.report.col.minvalue=68.0", "plugin.report.col.maxvalue=75.2", "plugin.report.col.avgvalue=71.6",
                "plugin.report.col.curvalue=75.2", "plugin.report.col.deltavalue=7.2"),
                row(summary.subList(2, 11), ssd, sensor, svc, props));
        // Index 10 is the delta column, the last one checked above. Its total for this one sensor
        // equals its delta, 7.2.
        assertEquals("7.2", ((ISensorSummaryColumn) summary.get(10)).getColumnValueTotal(svc));
    }

    @Test
    public void stateSensorValuesShowTheirLabels() {
        Sensor door = new Sensor();
        door.setId("nbHawkEnc_1_DOOR");
        // The raw values index into the SLOT_ENUM labels, 0 as "Closed" and 1 as "Open". The
        // sensor has no name, so the column shows its id.
        nbVarStringList labels = VarUtils.makeStringList(new String[] {"Closed", "Open"});
        door.put(Sensor.SLOT_ENUM, labels);
        SensorValueCalculator svc = new SensorValueCalculator(new UserSensorFormatRequest(true, -1));
        SensorHistory h = new SensorReportDataHelperImpl(svc, SVT, false).generateSensorHistory(door,
                new com.obmenix.varlib.model.sensors.SensorData("nbHawkEnc_1", "nbHawkEnc_1_DOOR",
                        new long[] {1L, 2L, 3L, 4L}, new String[] {"0", "1", "0", "1"}, null));
        List<IReportColumn> cols = ReportColumnFactory.getDefaultColumns();
        // The custom property helper is passed as null.
        assertEquals(Arrays.asList("plugin.report.col.sensor=nbHawkEnc_1_DOOR", "plugin.report.col.value=Open",
                "plugin.report.col.units=", "plugin.report.col.severity="), row(cols.subList(2, 8), h, door, svc, null));
    }
}
