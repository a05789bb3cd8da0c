package com.calvator.server.services.alert;

import static org.junit.Assert.*;

import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Pod;
import com.obmenix.varlib.model.devices.Severity;
import com.calvator.parser.RaptorParser;
import com.calvator.parser.variable.NbErrorCond;

import org.junit.Test;

public class AlertRepositoryItemTest {

	/**
	 * Guids are this id, an underscore, then the variable or sensor id.
	 */
	private static final String BOT_ID = "00C0B7123456";

	private static NbErrorCond parse(String sensor, String slots) throws Exception {
		// Built by hand because the guid attribute is needed and TestXml.var does not write one.
		String xml = "<variable-set timestamp=\"1000\">"
			+ "<variable varid=\"nbErrorCond_12\" guid=\"" + BOT_ID + "_nbErrorCond_12\" classpath=\"/nbErrorCond\">"
			+ "<struct-val>"
			+ "<struct-element fieldid=\"severity\"><string-val>critical</string-val></struct-element>"
			+ "<struct-element fieldid=\"starttime\"><utc-msec-val>1600000000000</utc-msec-val></struct-element>"
			+ "<struct-element fieldid=\"resolvetime\"><utc-msec-val>1600000060000</utc-msec-val></struct-element>"
			+ "<struct-element fieldid=\"errortype\"><varid-val>nbErrorType_tooHigh</varid-val></struct-element>"
			+ "<struct-element fieldid=\"latitude\"><double-val>45.5</double-val></struct-element>"
			+ "<struct-element fieldid=\"manual_resolve\"><bool-val val=\"false\"/></struct-element>"
			+ "<struct-element fieldid=\"manual_resolve_uid\"><string-val>admin</string-val></struct-element>"
			+ "</struct-val>"
			+ "<metadata slotid=\"nbSensorID\"><varid-val>" + sensor + "</varid-val></metadata>"
			+ "<metadata slotid=\"nbDescription\"><nls-string-list-val>"
			+ "<nls-string-val raw=\"Temperature too high\">Temperature too high</nls-string-val>"
			+ "</nls-string-list-val></metadata>"
			+ "<metadata slotid=\"thresholdID\"><string-val>nbThreshold_4</string-val></metadata>"
			+ slots
			+ "</variable></variable-set>";
		// The set holds exactly one variable, so index 0 is the condition.
		return (NbErrorCond) RaptorParser.parseVariableSet(xml).getVariable(0);
	}

	private static Bot bot() {
		Bot bot = new Bot();
		bot.setId(BOT_ID);
		return bot;
	}

	private static Pod pod() {
		Pod pod = new Pod();
		pod.setId(BOT_ID + "_nbHawkEnc_1");
		return pod;
	}

	@Test
	public void alertIsBuiltFromAnErrorConditionAndCopied() throws Exception {
		// The sensor id lacks the bot prefix, so the item adds it, giving
		// "00C0B7123456_nbHawkEnc_1_TEMP".
		NbErrorCond cond = parse("nbHawkEnc_1_TEMP",
				"<metadata slotid=\"acknowledgement\"><i32-val>2</i32-val></metadata>");
		AlertRepositoryItem item = new AlertRepositoryItem(bot(), pod(), cond);

		assertEquals(BOT_ID + "_nbErrorCond_12", item.getGuid());
		assertEquals(BOT_ID + "_nbHawkEnc_1_TEMP", item.getSensorGuid());
		assertEquals(BOT_ID, item.getBotId());
		// The device id comes from the pod, not from the condition.
		assertEquals(BOT_ID + "_nbHawkEnc_1", item.getDeviceId());
		assertEquals(Severity.CRITICAL, item.getSeverity());
		assertEquals(1600000000000L, item.getStartTimeInMillis());
		assertEquals(1600000060000L, item.getResolveTimeInMillis());
		assertEquals("nbErrorType_tooHigh", item.getTypeVarId());
		// Each entry of the description list ends with a newline, even when there is only one.
		assertEquals("Temperature too high\n", item.getDescription());
		assertEquals(45.5, item.getLatitude(), 0.0);
		assertEquals("admin", item.getManualResolveUser());
		// The item is manually resolvable even though the manual_resolve field is false, so the
		// flag does not mirror that field.
		assertTrue(item.isManuallyResolvable());
		assertEquals("nbThreshold_4", item.getThresholdId());
		// With no intermediate namespace given, the item reports "NO_INTERMEDIATE".
		assertEquals("NO_INTERMEDIATE", item.getAlarmNamespace());
		assertEquals(2, item.getAcknowledgmentStatus().toInt());

		item.setPictures(true);
		// Copying with a null bot and pod gives empty bot and device ids. Guid, type, severity,
		// description and acknowledgement come from the source item.
		AlertRepositoryItem copy = new AlertRepositoryItem(null, null, item);
		assertEquals("", copy.getBotId());
		assertEquals("", copy.getDeviceId());
		// A flag set after construction is carried over by the copy.
		assertTrue(copy.hasPictures());
		assertEquals(item.getGuid(), copy.getGuid());
		assertEquals(item.getSensorGuid(), copy.getSensorGuid());
		assertEquals("nbErrorType_tooHigh", copy.getTypeVarId());
		assertEquals(Severity.CRITICAL, copy.getSeverity());
		assertEquals("Temperature too high\n", copy.getDescription());
		assertEquals(2, copy.getAcknowledgmentStatus().toInt());
	}

	@Test
	public void sensorGuidAndAcknowledgmentRules() throws Exception {
		// a sensor id that is already a guid is kept; no acknowledgement slot leaves it unset
		AlertRepositoryItem item = new AlertRepositoryItem(bot(), pod(), parse(BOT_ID + "_nbHawkEnc_1_TEMP", ""));
		assertEquals(BOT_ID + "_nbHawkEnc_1_TEMP", item.getSensorGuid());
		assertFalse(item.isAcknowledgmentInitialized());
		// The copy keeps an unset acknowledgement unset instead of filling in a default.
		assertFalse(new AlertRepositoryItem(bot(), pod(), item).isAcknowledgmentInitialized());
	}
}
