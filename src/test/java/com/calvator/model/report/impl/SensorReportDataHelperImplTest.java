package com.calvator.model.report.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvator.model.report.MaxPointsGraphReportFilter;
import com.calvator.nls.NLS;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.alert.Alert;
import com.obmenix.varlib.model.devices.Severity;
import com.obmenix.varlib.model.sensors.NumberSensor;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorData;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorReportData;
import com.obmenix.varlib.model.sensors.SensorSummaryData;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.obmenix.varlib.model.sensors.UserSensorFormatRequest;

import java.util.Collections;

import org.junit.Test;

public class SensorReportDataHelperImplTest {

    static final long T0 = 1600000000000L;
    static final long MIN = 60000L;

    /** A temperature sensor in Celsius, shown in Fahrenheit to US users. */
    public static NumberSensor tempSensor() {
        NumberSensor s = new NumberSensor();
        s.setId("nbHawkEnc_1_TEMP");
        s.putString(Sensor.SLOT_LABEL, "nls.temp");
        s.putString(Sensor.SLOT_POD_ID, "nbHawkEnc_1");
        s.putString(NumberSensor.SLOT_UNITS_ID, "nbUnits_C");
        s.putString(NumberSensor.SLOT_UNITS_LABEL, "C");
        s.putBool(NumberSensor.SLOT_METRIC, true);
        s.putString(NumberSensor.SLOT_ALT_UNITS_ID, "nbUnits_F");
        s.putString(NumberSensor.SLOT_ALT_UNITS_LABEL, NLS.createNLSString("units.degF"));
        s.putDouble(NumberSensor.SLOT_ALT_SCALE, 1.8d);
        s.putDouble(NumberSensor.SLOT_ALT_ADD, 32d);
        s.putInt32(NumberSensor.SLOT_PRECISION, 1);
        return s;
    }

    /** One sample a minute, a gap at minute 2, a warning from minute 2 to 4. */
    public static SensorData tempData() {
        Alert warn = new Alert();
        warn.setSeverity(Severity.WARN);
        warn.setStartTimeInMillis(T0 + 2 * MIN);
        warn.setResolveTimeInMillis(T0 + 4 * MIN);
        return new SensorData("nbHawkEnc_1", "nbHawkEnc_1_TEMP",
                new long[] {T0, T0 + MIN, T0 + 2 * MIN, T0 + 3 * MIN, T0 + 4 * MIN},
                new String[] {"20", "21", "", "23", "24"}, Collections.singletonList(warn));
    }

    @Test
    public void numberSensorDataGivesHistoriesSummaryAndTrendline() {
        NumberSensor sensor = tempSensor();
        SensorValueCalculator svc = new SensorValueCalculator(new UserSensorFormatRequest(true, -1));
        SensorReportData rd = new SensorReportDataHelperImpl(svc, null, false)
                .generateSensorReportData(sensor, tempData(), new MaxPointsGraphReportFilter(2), T0 + 4 * MIN);

        SensorHistory all = rd.getAllSensorHistory();
        assertEquals(5, all.size());
        assertEquals("nbHawkEnc_1", all.getDeviceId());
        assertEquals(Severity.OK, all.getSensorValue(sensor, 1).getSeverity());
        assertEquals(Severity.WARN, all.getSensorValue(sensor, 3).getSeverity());
        assertEquals(Severity.OK, all.getSensorValue(sensor, 4).getSeverity());
        assertArrayEquals(new long[] {T0, T0 + 2 * MIN}, rd.getFilteredSensorHistory().getTimes());

        SensorSummaryData sum = rd.getSensorSummaryData();
        assertEquals(20d, sum.getMin().getValue());
        assertEquals(24d, sum.getMax().getValue());
        assertEquals(22d, sum.getAverage().getValue());
        assertEquals(4d, sum.getDelta().getValue());
        assertEquals(T0 + 4 * MIN, sum.getLastTime());
        assertEquals(24d, sum.getSensorValue().getValue());

        // the samples lie on the line 20 + 1 per minute
        assertEquals(1d / MIN, rd.getTrendlineM(), 1e-12);
        assertEquals(24d, rd.getTrendlineB() + rd.getTrendlineM() * (T0 + 4 * MIN), 1e-6);
    }

    @Test
    public void stateSampleStoredEmptyIsAGap() {
        Sensor door = new Sensor();
        door.put(Sensor.SLOT_ENUM, VarUtils.makeStringList(new String[] {"Closed", "Open"}));
        SensorValueCalculator svc = new SensorValueCalculator(new UserSensorFormatRequest(true, -1));
        SensorReportData rd = new SensorReportDataHelperImpl(svc, null, false).generateSensorReportData(door,
                new SensorData("nbHawkEnc_1", "nbHawkEnc_1_DOOR", new long[] {T0, T0 + MIN, T0 + 2 * MIN},
                        new String[] {"0", "", "1"}, null), null, T0 + 2 * MIN);
        assertNull(rd.getAllSensorHistory().getSensorValue(door, 1).getValue());
        assertEquals(1d / (2 * MIN), rd.getTrendlineM(), 1e-12);
    }

    @Test
    public void summaryStopsAtTheStopTimeAndNeedsData() {
        SensorReportDataHelperImpl helper = new SensorReportDataHelperImpl(
                new SensorValueCalculator(new UserSensorFormatRequest(true, -1)), null, false);
        SensorSummaryData sum = helper.summarizeSensorData(tempSensor(), tempData(), T0 + MIN);
        assertEquals(21d, sum.getMax().getValue());
        assertEquals(1d, sum.getDelta().getValue());
        SensorData none = new SensorData("nbHawkEnc_1", "nbHawkEnc_1_TEMP", new long[0], new String[0], null);
        assertNull(helper.summarizeSensorData(tempSensor(), none, T0));
        assertArrayEquals(new double[2], helper.calculateTrendline(tempSensor(), none), 0d);
    }
}
