package com.calvator.parser.variable.sensor;

import static com.calvator.parser.TestXml.bool;
import static com.calvator.parser.TestXml.list;
import static com.calvator.parser.TestXml.nls;
import static com.calvator.parser.TestXml.set;
import static com.calvator.parser.TestXml.struct;
import static com.calvator.parser.TestXml.val;
import static com.calvator.parser.TestXml.var;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.calvator.parser.RaptorParser;
import com.calvator.parser.VariableSet;
import com.calvator.parser.variable.NbEnclosure;
import com.calvator.parser.variable.NbErrorCond;
import com.calvator.parser.variable.NbUnits;
import com.calvator.parser.variable.Variable;
import com.obmenix.isxc.util.Units;
import com.obmenix.varlib.model.alert.AcknowledgmentStatus;
import com.obmenix.varlib.model.devices.Severity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class NbSensorTest {

	/**
	 * degC converts to degF with scale 1.8 and offset 32. degF has no alternate, so it converts to
	 * nothing.
	 */
	private static final String SET = set(
		var("degC", "/nbUnits", struct("shortlabel", nls("C"), "ismetric", bool(true),
			"alternate", val("varid", "degF"), "alternate_scale", val("double", 1.8), "alternate_add", val("double", 32))),
		var("degF", "/nbUnits", struct("shortlabel", nls("F"), "ismetric", bool(false))),
		var("temp_1", "/nbSensor/nbNumSensor", val("i32", 20),
			"nbUnitsID", val("varid", "degC"), "nbPrintfFmt", val("string", "%d"), "nbErrorStatus", val("string", "warn")),
		var("door_1", "/nbSensor/nbStateSensor", val("u32", 1),
			"nbEnum", list("nls-string-list-val", nls("Closed"), nls("Open")), "nbSensorMonitored", bool(true)),
		var("nbEnc_1", "/nbEnclosure", val("u32", 2), "nbLabel", nls("Base")),
		var("nbEnc_2", "/nbEnclosure", val("u32", 2), "nbLabel", nls("Pod"), "nbDockedToEncID", val("varid", "nbEnc_1")),
		var("nbEnc_3", "/nbEnclosure", val("u32", 2), "nbLabel", nls("Cam"), "nbDockedToEncID", val("varid", "nbEnc_1"),
			"nbIsIntegratedPod", bool(true), "nbEncUnplugSev", val("i32", -1)),
		var("err_1", "/nbErrorCond", struct("severity", val("string", "critical"), "starttime", val("utc-msec", 5000)),
			"acknowledgement", val("i32", 1)));

	/**
	 * Units.setMetric is static state shared across tests, so it is reset after each one.
	 */
	@After
	public void resetUnits() {
		Units.setMetric(false);
	}

	@Test
	public void sensorsEnclosuresAndAlertsReadTheirSlots() throws Exception {
		VariableSet vs = RaptorParser.parseVariableSet(SET);
		// Display values look up units by variable id, so the map is keyed by getId().
		Map<String, NbUnits> units = new HashMap<String, NbUnits>();
		for (NbUnits u : vs.getVariableList(NbUnits.class)) {
			units.put(u.getId(), u);
		}

		NbSensor temp = (NbSensor) vs.getVariable("temp_1");
		Units.setMetric(true);
		assertEquals("20 C", temp.getDisplayValue(units));
		Units.setMetric(false);
		// With metric display off the value converts to 20 × 1.8 + 32 = 68.
		assertEquals("68 F", temp.getDisplayValue(units));
		assertSame(Severity.WARN, temp.getSeverity());

		NbSensor door = (NbSensor) vs.getVariable("door_1");
		// The value 1 indexes nbEnum from zero: 0 is Closed, 1 is Open.
		assertEquals("Open", door.getDisplayValue(units));
		// The door has no error status but is monitored, which gives OK. A sensor with neither
		// gives NONE.
		assertSame(Severity.OK, door.getSeverity());

		assertEquals("Base", vs.getVariable("nbEnc_1").getDisplayLabel());
		// An enclosure docked to another gets " (Docked)". nbEnc_3 is both docked and an
		// integrated pod, and the integrated label wins.
		assertEquals("Pod (Docked)", vs.getVariable("nbEnc_2").getDisplayLabel());
		assertEquals("Cam (Integrated)", vs.getVariable("nbEnc_3").getDisplayLabel());

		NbErrorCond err = (NbErrorCond) vs.getVariable("err_1");
		assertSame(Severity.CRITICAL, err.getSeverity());
		assertEquals(5000, err.getStartTimeInMillis());
		assertEquals(1, err.getAcknowledgmentStatus().toInt());
		err.setAcknowledgmentStatus(new AcknowledgmentStatus(2));
		// The changed acknowledgement must be written back into its metadata slot to survive
		// reparsing.
		NbErrorCond back = (NbErrorCond) RaptorParser.parseVariableSet(vs.toXml()).getVariable("err_1");
		assertEquals(2, back.getAcknowledgmentStatus().toInt());
	}

	@Test
	public void sensorWithoutStatusOrMonitoringHasNoSeverity() {
		assertSame(Severity.NONE, new NbSensor().getSeverity());
	}

	@Test
	public void unplugSeverityIsStoredByItsNumber() throws Exception {
		VariableSet vs = RaptorParser.parseVariableSet(SET);
		NbEnclosure enc = (NbEnclosure) vs.getVariable("nbEnc_3");
		// nbEncUnplugSev -1 reads as NONE. With no slot, as on nbEnc_1, the severity is ERROR.
		assertSame(Severity.NONE, enc.getUnplugSeverity());
		assertSame(Severity.ERROR, ((NbEnclosure) vs.getVariable("nbEnc_1")).getUnplugSeverity());

		// The severity is stored as its number and must read back as the same constant.
		enc.setUnplugSeverity(Severity.CRITICAL);
		Variable<?> back = RaptorParser.parseVariableSet(vs.toXml()).getVariable("nbEnc_3");
		assertSame(Severity.CRITICAL, ((NbEnclosure) back).getUnplugSeverity());
	}
}
