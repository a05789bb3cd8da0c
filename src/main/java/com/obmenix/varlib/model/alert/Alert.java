/*
 * A serializable bean for one alert: its guid, sensor, bot and device IDs, severity, start and
 * resolve times in milliseconds, position, text for users, manual resolution details, the
 * threshold and alarm that raised it, acknowledgment status and a pictures flag. Every getter
 * returns its field and every setter stores its argument unchanged, with no checks across fields.
 */
package com.obmenix.varlib.model.alert;

import com.obmenix.varlib.model.devices.Severity;

import java.io.Serializable;

/**
 * An alert raised by a device: what happened, when, how bad, and how it was
 * resolved and acknowledged.
 */
public class Alert implements Serializable {
	private static final long serialVersionUID = 1L;

	private String _guid;
	private String _sensorGuid;
	private String _botId;
	private String _deviceId;
	private Severity _severity;
	/**
	 * Both times stay 0 until set; nothing here checks that the resolve time comes after the start
	 * time.
	 */
	private long _startTimeInMillis;
	private long _resolveTimeInMillis;
	private String _description;
	/**
	 * Latitude and longitude default to 0.0, so by these fields alone an alert with no position
	 * looks like one at 0,0.
	 */
	private double _latitude;
	private double _longitude;
	private String _userDescription;
	private String _userUrl;
	private String _manualResolveNote;
	private String _manualResolveUser;
	private boolean _manuallyResolvable;
	private String _thresholdId;
	private String _alarmName;
	private String _alarmCode;
	private String _alarmNamespace;
	/**
	 * Null until setAcknowledgment is called; isAcknowledgmentInitialized tests exactly this.
	 */
	private AcknowledgmentStatus _acknowledgment;
	private boolean _pictures;

	/**
	 * Leaves every field at its Java default: strings, severity and acknowledgment null, times 0,
	 * coordinates 0.0, flags false.
	 */
	public Alert() {
	}

	public String getGuid() {
		return _guid;
	}

	public void setGuid(String guid) {
		_guid = guid;
	}

	public String getSensorGuid() {
		return _sensorGuid;
	}

	public void setSensorGuid(String sensorGuid) {
		_sensorGuid = sensorGuid;
	}

	public String getBotId() {
		return _botId;
	}

	public void setBotId(String botId) {
		_botId = botId;
	}

	public String getDeviceId() {
		return _deviceId;
	}

	public void setDeviceId(String deviceId) {
		_deviceId = deviceId;
	}

	/**
	 * @return the variable ID of the alert's type; the plain alert keeps none
	 */
	public String getTypeVarId() {
		// No field is read, so setting other fields never changes this result.
		return null;
	}

	public Severity getSeverity() {
		return _severity;
	}

	public void setSeverity(Severity severity) {
		_severity = severity;
	}

	public long getStartTimeInMillis() {
		return _startTimeInMillis;
	}

	public void setStartTimeInMillis(long time) {
		_startTimeInMillis = time;
	}

	public long getResolveTimeInMillis() {
		return _resolveTimeInMillis;
	}

	public void setResolveTimeInMillis(long time) {
		_resolveTimeInMillis = time;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public double getLatitude() {
		return _latitude;
	}

	public void setLatitude(double latitude) {
		_latitude = latitude;
	}

	public double getLongitude() {
		return _longitude;
	}

	public void setLongitude(double longitude) {
		_longitude = longitude;
	}

	public String getUserDescription() {
		return _userDescription;
	}

	public void setUserDescription(String userDescription) {
		_userDescription = userDescription;
	}

	public String getUserUrl() {
		return _userUrl;
	}

	public void setUserUrl(String userUrl) {
		_userUrl = userUrl;
	}

	public String getManualResolveNote() {
		return _manualResolveNote;
	}

	public void setManualResolveNote(String note) {
		_manualResolveNote = note;
	}

	public String getManualResolveUser() {
		return _manualResolveUser;
	}

	public void setManualResolveUser(String user) {
		_manualResolveUser = user;
	}

	public boolean isManuallyResolvable() {
		return _manuallyResolvable;
	}

	/**
	 * Only a stored flag; the manual resolve note and user can be set whether or not it is true.
	 */
	public void setManuallyResolvable(boolean resolvable) {
		_manuallyResolvable = resolvable;
	}

	public String getThresholdId() {
		return _thresholdId;
	}

	public void setThresholdId(String thresholdId) {
		_thresholdId = thresholdId;
	}

	public String getAlarmName() {
		return _alarmName;
	}

	public void setAlarmName(String alarmName) {
		_alarmName = alarmName;
	}

	public String getAlarmCode() {
		return _alarmCode;
	}

	public void setAlarmCode(String alarmCode) {
		_alarmCode = alarmCode;
	}

	public String getAlarmNamespace() {
		return _alarmNamespace;
	}

	public void setAlarmNamespace(String alarmNamespace) {
		_alarmNamespace = alarmNamespace;
	}

	/**
	 * @return if the alert has been given an acknowledgment status
	 */
	public boolean isAcknowledgmentInitialized() {
		return _acknowledgment != null;
	}

	public AcknowledgmentStatus getAcknowledgmentStatus() {
		return _acknowledgment;
	}

	/**
	 * Passing null makes isAcknowledgmentInitialized false again.
	 */
	public void setAcknowledgment(AcknowledgmentStatus acknowledgment) {
		_acknowledgment = acknowledgment;
	}

	public boolean hasPictures() {
		// Only a flag; the alert holds no picture data itself.
		return _pictures;
	}

	public void setPictures(boolean pictures) {
		_pictures = pictures;
	}
}
