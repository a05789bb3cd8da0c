/*
 * Wraps a variable whose value is a StructType and exposes one error condition: its error type,
 * alert profile, start and resolve times, severity, user URL and description text, related
 * sensors, GPS position and manual-resolution fields. Some values are read from struct fields
 * through getStruct(), and others through the variable-level getStringValue, getInt and getBool
 * lookups keyed by the SLOT_ names. Severity and acknowledgment are cached in fields after the
 * first read, and no method here clears those caches. hasRMSData combines several slot lookups to
 * decide whether every value needed for RMS use is present.
 */
package com.calvator.parser.variable;

import com.obmenix.varlib.model.alert.AcknowledgmentStatus;
import com.obmenix.varlib.model.devices.Severity;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.ListType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UtcMsecType;
import com.calvator.parser.datatype.VaridListType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NbErrorCond extends Variable<DataType>
{
  // Field names
  private static final String SLOT_ENC_ID = "nbEncID";
  private static final String SLOT_PORT_ID = "nbPortID";
  private static final String SLOT_SENSOR_ID = "nbSensorID";
  private static final String FIELD_ALERTPROFILE = "alertprofile";
  private static final String FIELD_CAMERALIST = "cameralist";
  private static final String FIELD_ERRORTYPE = "errortype";
  private static final String FIELD_RESOLVETIME = "resolvetime";
  private static final String FIELD_SEVERITY = "severity";
  private static final String FIELD_STARTTIME = "starttime";
  private static final String FIELD_LATITUDE = "latitude";
  private static final String FIELD_LONGITUDE = "longitude";
  private static final String FIELD_USER_URL = "user_url";
  private static final String FIELD_USER_DESC = "user_resp_desc";
  public static final String FIELD_MANUAL_RESOLVE = "manual_resolve";
  public static final String FIELD_MANUAL_RESOLVE_UID = "manual_resolve_uid";
  public static final String FIELD_MANUAL_RESOLVE_NOTE = "manual_resolve_note";
  private static final String SLOT_THRESHOLD_ID = "thresholdID";
  private static final String SLOT_ALARM_NAME = "alarmName";
  public static final String SLOT_ACKNOWLEDGMENT = "acknowledgement";
  public static final String RELEVANT_SENSORS = "relevant_sensors";
  private static final String SLOT_ALARM_CODE = "nbErrorCondAlarmCode";
  private static final String SLOT_ALARM_INST = "nbErrorCondAlarmInst";
  private static final String SLOT_DEVICE_INST = "nbErrorCondDeviceInst";
  private static final String SLOT_DEVICE_TYPE = "nbErrorCondDeviceType";
  private static final String SLOT_DCAL_ALARM_CODE = "apcDcalAlarmKey";
  private static final String SLOT_ALARM_NAMESPACE = "nbErrorCondAlarmNamespace";
  private static final String SLOT_RMS_ALARM_FLAG = "nbErrorCondIsRMSData";

  /**
   * Cached severity, null until getSeverity first reads the severity field.
   */
  private Severity _severity;
  /**
   * Cached acknowledgment, filled on the first getAcknowledgmentStatus call or replaced by
   * setAcknowledgmentStatus.
   */
  private AcknowledgmentStatus acknowledgment;

  
  /**
   * Sets no struct value here, so the struct-based getters rely on a value being set later.
   */
  protected NbErrorCond()
  {
    super();
  }
  
  
  public NbErrorCond(String varId)
  {
    // Starts with an empty StructType so the getters can be called before any field data is
    // stored.
    super(varId, "/nbErrorCond");
    setValue(new StructType());
  }
  

  public boolean isCameraList()
  {
    // The cast expects the cameralist field to be a VaridListType; any other stored type throws
    // ClassCastException.
    VaridListType list = (VaridListType) getStruct().get(FIELD_CAMERALIST);
    if (list != null) {
      return list.size() > 0;
    }
    return false;
  }
  
  
  /**
   * Resolved only means the resolvetime field exists; its value is not checked.
   */
  public boolean isResolved()
  {
    return getStruct().get(FIELD_RESOLVETIME) != null;
  }
  
  
  public String getErrorTypeId()
  {
    return getStruct().getStringValue(FIELD_ERRORTYPE);
  }
  
  
  public String getAlertProfileId()
  {
    return getStruct().getStringValue(FIELD_ALERTPROFILE);
  }
  
  
  /**
   * Returns 0 when starttime is missing, and getStartTime turns 0 into null, so a stored time of
   * exactly 0 reads as absent.
   */
  public long getStartTimeInMillis()
  {
    UtcMsecType utc = (UtcMsecType) getStruct().get(FIELD_STARTTIME);
    if (utc != null) {
      return utc.getValue();
    }
    return 0;
  }
  
  
  public Date getStartTime()
  {
    long time = getStartTimeInMillis();
    if (time != 0) {
      return new Date(time);
    }
    return null;
  }
  
  
  public long getResolveTimeInMillis()
  {
    UtcMsecType utc = (UtcMsecType) getStruct().get(FIELD_RESOLVETIME);
    if (utc != null) {
      return utc.getValue();
    }
    return 0;
  }
  
  
  public Date getResolveTime()
  {
    long time = getResolveTimeInMillis();
    if (time != 0) {
      return new Date(time);
    }
    return null;
  }

  
  /**
   * Looks up the severity id once and keeps the result; later changes to the severity field are
   * not seen.
   */
  public Severity getSeverity()
  {
    if (_severity == null) {
      String sev = getStruct().getStringValue(FIELD_SEVERITY);
      _severity = Severity.getSeverityFromId(sev);
    }
    return _severity;
  }
  
  
  public String getThresholdId() {
    return getStringValue(SLOT_THRESHOLD_ID);
  }

  public void setThresholdId(String id) {
    putString(SLOT_THRESHOLD_ID, id);
  }
  
  public String getAlarmName() {
    return getStringValue(SLOT_ALARM_NAME);
  }
  
  public void setAlarmName(String name) {
    putString(SLOT_ALARM_NAME, name);
  }
  
  /**
   * Built from the int slot on the first call and then reused.
   */
  public AcknowledgmentStatus getAcknowledgmentStatus() {
    if (acknowledgment == null) {
      acknowledgment = new AcknowledgmentStatus(getInt(SLOT_ACKNOWLEDGMENT));
    }
    return acknowledgment;
  }
  
  /**
   * Stores a fresh instance built from status.toInt() rather than the caller's object, and writes
   * the same int to the slot so the cache and the slot agree; a null status throws
   * NullPointerException.
   */
  public void setAcknowledgmentStatus(AcknowledgmentStatus status) {
    acknowledgment = new AcknowledgmentStatus(status.toInt());
    putInt32(SLOT_ACKNOWLEDGMENT, acknowledgment.toInt());
  }
  
  
  /**
   * Checks sensor id first, then enclosure id, then port id; the result is null only when all
   * three are missing.
   */
  public String getDeviceId()
  {
    String id = getStringValue(SLOT_SENSOR_ID);
    if (id != null) {
      return id;
    }
    
    id = getStringValue(SLOT_ENC_ID);
    if (id != null) {
      return id;
    }
    
    return getStringValue(SLOT_PORT_ID);
  }
  
  
  public String getEnclosureId()
  {
    return getStringValue(SLOT_ENC_ID);
  }
  
  
  public String getPortId()
  {
    return getStringValue(SLOT_PORT_ID);
  }
  

  public String getSensorId()
  {
    return getStringValue(SLOT_SENSOR_ID);
  }
  

  public String getUserURL()
  {
    return getStruct().getStringValue(FIELD_USER_URL);
  }
  
  
  /**
   * An NlsStringType field gives its raw form through getRaw; any other type falls back to
   * getStringValue, and a missing field gives null.
   */
  public String getRawUserURL() {
    DataType v = getStruct().get(FIELD_USER_URL);
    if (v == null) {
      return null;
    }
    if (v instanceof NlsStringType) {
      return ((NlsStringType) v).getRaw();
    }
    return v.getStringValue();
  }

  
  /**
   * Joins each item's string with a trailing newline, so items "a" and "b" give "a\nb\n"; an empty
   * list gives "" and a missing field gives null.
   */
  public String getUserDescription()
  {
    ListType<DataType> list;
    list = (ListType<DataType>)getStruct().get(FIELD_USER_DESC);
    if (list != null) {
      StringBuilder buf = new StringBuilder();
      for (int i=0; i < list.size(); ++i) {
        buf.append(list.get(i).getStringValue());
        buf.append('\n');
      }
      return buf.toString();
    }
    return null;
  }
  
  
  /**
   * Same joining as getUserDescription, but NlsStringListType entries contribute getRaw() instead
   * of their string value.
   */
  public String getRawUserDescription()
  {
    ListType<? extends DataType> list;
    list = (ListType<? extends DataType>)getStruct().get(FIELD_USER_DESC);
    
    if (list != null) {
      StringBuilder buf = new StringBuilder();
      
      if (list instanceof NlsStringListType) {
        NlsStringListType nList = (NlsStringListType)list;
        for (int i=0; i < nList.size(); ++i) {
          buf.append(nList.get(i).getRaw());
          buf.append('\n');
        }
      }
      else {
        for (int i=0; i < list.size(); ++i) {
          buf.append(list.get(i).getStringValue());
          buf.append('\n');
        }
      }
      return buf.toString();
    }
    return null;    
  }
  

  /**
   * Reads pairs stored as id_N and value_N for N from 0 up to the struct's field count minus one,
   * skipping an index with no id. For example, id_0 "s1" with value_0 X gives {"s1": X}; a
   * repeated id keeps the later value. The result is never null and is empty when the field is
   * missing.
   */
  public Map<String, DataType> getRelevantSensors() {
    StructType struct = (StructType) getStruct().get(RELEVANT_SENSORS);
    HashMap<String, DataType> relevantStruct = new HashMap<String, DataType>();
    if (struct != null) {
      for (int i = 0; i < struct.size(); i++) {
        String id = struct.getString("id_" + i);
        if (id != null) {
          relevantStruct.put(id, struct.get("value_" + i));
        }
      }
    }
    return relevantStruct;
  }
  

  /**
   * GPS support is judged from the latitude field alone; longitude is not checked.
   */
  public boolean isGpsSupported()
  {
    return getStruct().get(FIELD_LATITUDE) != null;
  }
  

  public double getLatitude() {
    return getStruct().getDouble(FIELD_LATITUDE);
  }


  public double getLongitude()
  {
    return getStruct().getDouble(FIELD_LONGITUDE);
  }
  
  /**
   * True only when the manual_resolve field exists, is not already true, and the variable is not
   * read-only.
   */
  public boolean canManuallyResolve()
  {
    boolean rc = getStruct().get(FIELD_MANUAL_RESOLVE) != null;
    if (rc) {
      rc = !isManuallyResolved() && !isReadOnly();
    }
    return rc;
  }


  public boolean hasManualField()
  {
    return getStruct().get(FIELD_MANUAL_RESOLVE) != null;
  }
  
  public boolean isManuallyResolved()
  {
    return getStruct().getBoolean(FIELD_MANUAL_RESOLVE);
  }


  /**
   * Used for setting a condition to be manually resolved.
   */
  public void setManuallyResolved(boolean resolved)
  {
    getStruct().putBool(FIELD_MANUAL_RESOLVE, resolved);
  }
  
  
  public String getResolvedUid()
  {
    return getStruct().getStringValue(FIELD_MANUAL_RESOLVE_UID);
  }
  

  public void setResolvedUid(String uid)
  {
    getStruct().setString(FIELD_MANUAL_RESOLVE_UID, uid);
  }
  
  
  /**
   * An empty note is returned as null, so callers see one "no note" value.
   */
  public String getResolvedNote()
  {
    String note = getStruct().getStringValue(FIELD_MANUAL_RESOLVE_NOTE);
    if (note != null && note.length() == 0) {
      note = null;
    }
    return note;
  }
  
  
  public void setResolvedNote(String note)
  {
    getStruct().setString(FIELD_MANUAL_RESOLVE_NOTE, note);
  }
  
  
  public String getAlarmCode()
  {
    return getStringValue(SLOT_ALARM_CODE);
  }


  public String getAlarmInstance()
  {
    return getStringValue(SLOT_ALARM_INST);
  }


  public String getDeviceInstance()
  {
    return getStringValue(SLOT_DEVICE_INST);
  }


  public String getDeviceType()
  {
    return getStringValue(SLOT_DEVICE_TYPE);
  }


  public String getDcalAlarmCode()
  {
    return getStringValue(SLOT_DCAL_ALARM_CODE);
  }


  /**
   * A missing namespace becomes "NO_INTERMEDIATE", so this method never returns null.
   */
  public String getAlarmNamespace()
  {
    String retStr = getStringValue(SLOT_ALARM_NAMESPACE);
    return retStr == null ? "NO_INTERMEDIATE" : retStr;
  }


  // True means this is an RMS-able error, meaning the field is present and set to true.
  public boolean isRMSableError()
  {
    return getBool(SLOT_RMS_ALARM_FLAG);
  }


  // True means this alarm contains the necessary data to be used by the RMS backplane.
  public boolean hasRMSData()
  {
    // Because getAlarmNamespace never returns null, the namespace test always passes and the other
    // four checks decide the result.
    return
      isRMSableError() &&
      getAlarmCode() != null &&
      getAlarmInstance() != null &&
      getDeviceInstance() != null &&
      getDeviceType() != null &&
      getAlarmNamespace() != null;
  }


  public boolean hasCentralizedProfile()
  {
    // Calling equals on the literal keeps a null profile id from throwing; it simply gives false.
    return "nbCentralizedAlertProfile".equals(getAlertProfileId());
  }
  
}
