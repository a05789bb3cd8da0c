package com.obmenix.varlib.model.devices;

import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.varlib.VarUtils;

/**
 * The severity of a sensor state, alert or device condition. The ID is the
 * name the appliance uses ("ok", "warn", ...); the value is its number, with
 * NONE as -1 and the severities rising from OK (0) to FAIL (5).
 */
public enum Severity {
	INIT("init", -2),
	NONE("none", -1),
	OK("ok", 0),
	INFO("info", 1),
	WARN("warn", 2),
	ERROR("error", 3),
	CRITICAL("critical", 4),
	FAIL("fail", 5);

	private static final Severity[] ALERT_SEVERITIES = { INFO, WARN, ERROR, CRITICAL, FAIL };

	private final String _id;
	private final int _value;

	private Severity(String id, int value) {
		_id = id;
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	public String getId() {
		return _id;
	}

	/**
	 * @return true for the severities of an alert, INFO to FAIL
	 */
	public boolean isAlert() {
		return _value >= INFO._value;
	}

	/**
	 * @param id a severity ID, e.g. "error"
	 * @return the severity with that ID, or null if there is none
	 */
	public static Severity getSeverityFromId(String id) {
		for (Severity sev : values()) {
			if (sev._id.equals(id)) {
				return sev;
			}
		}
		return null;
	}

	/**
	 * @param value a severity number
	 * @return the severity with that number, or null if there is none
	 */
	public static Severity getSeverityFromValue(int value) {
		for (Severity sev : values()) {
			if (sev._value == value) {
				return sev;
			}
		}
		return null;
	}

	/**
	 * @return all severities an alert can have, INFO to FAIL
	 */
	public static Severity[] allSeverities() {
		return ALERT_SEVERITIES.clone();
	}

	/**
	 * @return the ID as a string variable, read back by getSeverityFromId
	 */
	public nbVarString toVarString() {
		return VarUtils.makeString(_id);
	}
}
