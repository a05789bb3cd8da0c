package com.calvator.parser.variable;

import com.obmenix.varlib.model.devices.Severity;
import com.calvator.nls.NLS;
import com.calvator.parser.VariableSet;
import com.calvator.parser.datatype.AbstractDataTypeMap;
import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.Int32Type;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UInt32Type;
import com.calvator.parser.datatype.UtcType;
import com.calvator.parser.datatype.VaridType;
import com.calvator.util.NBVersion;

/**
 * This class is the superclass for all CalvaTor instruments. An instrument
 * is something that sits on a CalvaTor host as either a docked or wireless
 * device. The CalvaTor base unit itself is an NbEnclosure.
 *
 */
public class NbEnclosure extends Variable<DataType> implements NbLocatable, NbIconable {

   public static final String BASE_ID =                         "nbBaseEnclosure";       //$NON-NLS-1$

   public static final String VENDOR_KEY =                      "vendor";                //$NON-NLS-1$   // String
   public static final String TYPE_KEY =                        "type";                  //$NON-NLS-1$   // String
   public static final String REMOTE_LABEL =                    "nbRemoteLabel";         //$NON-NLS-1$   // String
   public static final String MODEL_KEY =                       "model";                 //$NON-NLS-1$   // String
   public static final String SUB_MODEL_KEY =                   "submodel";              //$NON-NLS-1$   // String
   public static final String SERIAL_NUM_KEY =                  "serial_num";            //$NON-NLS-1$   // String
   public static final String APC_SERIAL_NUM_KEY =              "apc_serial_num";        //$NON-NLS-1$   // String
   public static final String MANUFACTURER_KEY =                "manufacturer";          //$NON-NLS-1$   // String
   public static final String MANUFACTURER_DATE_KEY =           "manuf_date";            //$NON-NLS-1$   // String
   public static final String VERSION_KEY =                     "revision";              //$NON-NLS-1$   // String
   public static final String BOOT_VERSION_KEY =                "bootversion";           //$NON-NLS-1$   // String
   public static final String APP_VERSION_KEY =                 "appversion";            //$NON-NLS-1$   // String

   public static final String SLOT_DOCKED_TO_ENC_ID =           "nbDockedToEncID";       //$NON-NLS-1$   // String
   public static final String SLOT_IS_INTEGRATED_POD =          "nbIsIntegratedPod";     //$NON-NLS-1$   // Boolean
   public static final String SLOT_LAST_SCAN_TIME =             "nbLastScanTime";        //$NON-NLS-1$   // UtcType use  getValue() to get the long value
   public static final String SLOT_PRODUCT_DATA =               "nbProductData";         //$NON-NLS-1$   // StructType
   /**
    * -1 in this slot means no severity.
    */
   public static final String SLOT_UNPLUG_SEV =                 "nbEncUnplugSev";        //$NON-NLS-1$   // Int32
   public static final String SLOT_UNPLUG_PROFILE =             "nbEncUnplugProfile";    //$NON-NLS-1$   // VaridType

   // PRIVATE SLOTS
   protected static final String SLOT_ENC_FOLDER_ID =           "nbEncFolderID";         //$NON-NLS-1$   // String
   protected static final String SLOT_ENUM =                    "nbEnum";                //$NON-NLS-1$   // UInt32 "NB_ENCLOSURE_STATE_T"
   public static final String SLOT_ERROR_STATUS =               "nbErrorStatus";         //$NON-NLS-1$   // String
   protected static final String SLOT_NBC_ICON =                "nbEncNBCIcon";          //$NON-NLS-1$   // String
   protected static final String SLOT_PARENT_ENC =              "nbParentEnc";           //$NON-NLS-1$   // VaridType

   private static final String SLOT_CLASS_LABEL =               "nbClassLabel";          //$NON-NLS-1$   // String - optional, should not use. Use getClassLabel() to get the devices native class name.

   //////////////////////////////////////////////////////////////////////////
   // No longer supported fields
   private static final String SLOT_SERIAL_NUM =                "nbSerialNum";           //$NON-NLS-1$   // String - (deprecated, use NbEnclosure#getEnclosureSerial() instead, use StringType to cast data)
   private static final String SLOT_REMOTE_CONFIG =             "nbRmtLinkCfgID";        //$NON-NLS-1$   // String - (deprecated, remote enclosures no longer supported)
   private static final String SLOT_REMOTE_ENCID =              "nbRmtLinkObjectID";     //$NON-NLS-1$   // String - (deprecated, remote enclosures no longer supported)
   private static final String SLOT_REMOTE_HOST_SERIAL =        "nbRmtHostSerialNum";    //$NON-NLS-1$   // String - (deprecated, remote enclosures no longer supported)
   private static final String SLOT_STARTUP_TIME =              "nbStartupTime";         //$NON-NLS-1$   // UtcType

   // Alarm settings for Error Status
   private static final String SLOT_ALARM_OPTIONS =             "nbErrorStatusAlarmOpts";   //$NON-NLS-1$   // StructType
   private static final String FIELD_SEVERITIES =               "severity_enum";            //$NON-NLS-1$   // NlsStringListType
   private static final String FIELD_ALARM_SOUNDS =             "alarm_enum";               //$NON-NLS-1$   // NlsStringListType
   public static final String SLOT_ALARM_CONFIG =               "nbErrorStatusAlarmCfg";    //$NON-NLS-1$   // StructType
   /**
    * The severity number is appended to this prefix to form one field per severity in the alarm
    * configuration struct.
    */
   private static final String FIELD_ALARM_SEVERITY =           "severity_";                //$NON-NLS-1$   // Int32Type
   public static final String SLOT_ALARM_TEST =                 "nbErrorStatusAlarmTest";   //$NON-NLS-1$   // Int32Type

   // UPS Fields
   public static final String SLOT_UPS_SHUTDOWN =               "nbUPSIncludeShutdownBtn"; //$NON-NLS-1$   // BoolType

   // nbEnum States
   public static final int DISCONNECTED =                       0;
   /**
    * The state values also serve as positions in the nbEncMenuIcons list used by getIconName.
    */
   public static final int ERROR =                              1;
   public static final int NORMAL =                             2;

   protected static final String CLASSPATH =                    "/nbEnclosure";

   private LocationData _locationData;

   private String _massConfigLabel = null;

   private String _linkInfo;

   /**
    * Base constructor
    *
    * @param label Name of the instrument
    */
   public NbEnclosure(String label) {
      super(BASE_ID, CLASSPATH);

      // Put default values into this class
      put(SLOT_ENUM, new UInt32Type(NORMAL));
      put("nbLabel", new NlsStringType(label)); //$NON-NLS-1$
   }

   public NbEnclosure(NbEnclosure enc) {
      super(enc);
   }

   /**
    * This constructor is here for the inheritance issue.
    */
   protected NbEnclosure() {
   }

   /**
    * This method returns the version of the enclosure by parsing the appversion field
    * of the product data.
    *
    * @return NBVersion - the enclosure version, or null if there is no appversion.
    */
   public NBVersion getVersion() {
      // Null when there is no product data or it has no appversion entry.
      String version = this.getProductString(APP_VERSION_KEY);
      if (version != null) {
         return NBVersion.buildNBVersion(version);
      }
      return null;
   }

   @Override
   public int compareTo(Variable<DataType> obj) {
      // Among non-base enclosures, docked ones sort before undocked ones. The base enclosure, and
      // pairs whose docking matches, fall through to the superclass ordering.
      if (obj instanceof NbEnclosure) {
         NbEnclosure enc = (NbEnclosure)obj;
         if (!this.isBaseEnclosure()) {
            if (this.isDocked() && !enc.isDocked()) {
               return -1;
            }
            else if (!this.isDocked() && enc.isDocked()) {
               return 1;
            }
         }
      }
      return super.compareTo(obj);
   }

   public boolean hasCamera(VariableSet set) {
      for (int i = 0; i < set.getVariableSize(); i++) {
         Variable<?> var = set.getVariable(i);
         // Ownership is judged by the camera's nbEncID matching this id. The scan is linear over
         // the whole set.
         if ((var instanceof NbCamera) && contains((NbCamera)var)) {
            return true;
         }
      }
      return false;
   }

   public String getClassLabel() {
      // An explicit class label slot wins. Otherwise a few known class path suffixes get fixed
      // names, and any other path returns null.
      String label = getStringValue(SLOT_CLASS_LABEL);
      if (label == null) {
         String path = getClassPath();
         if (path.endsWith("/nbOwlEnc")) { //$NON-NLS-1$
            label = "Camera Pod"; //$NON-NLS-1$
         }
         else if (path.endsWith("/nbOwlCCTVEnc")) { //$NON-NLS-1$
            label = "CCTV Pod"; //$NON-NLS-1$
         }
         else if (path.endsWith("/nbHawkEnc")) { //$NON-NLS-1$
            label = "Sensor Pod"; //$NON-NLS-1$
         }
         else if (path.endsWith("/nbSNMPEnclosure")) { //$NON-NLS-1$
            label = "SNMP Device"; //$NON-NLS-1$
         }
         else if (path.endsWith("/nbGPSEnc")) { //$NON-NLS-1$
            label = "GPS Receiver"; //$NON-NLS-1$
         }
      }
      return label;
   }

   /**
    * We could just return the ID to the port. Once the ID is returned, you'd have to look in the VariableSet to get the port.
    * @param port - The port to look for
    * @return  true if the enclosure owns the port
    */
   public boolean contains(NbPort port) {
      // A port without an nbEncID slot belongs to no enclosure.
      VaridType varid = (VaridType)port.get("nbEncID"); //$NON-NLS-1$
      if (varid != null) {
         return this.getId().equals(varid.getValue());
      }
      return false;
   }

   public boolean contains(NbCamera cam) {
      VaridType varid = (VaridType)cam.get("nbEncID"); //$NON-NLS-1$
      if (varid != null) {
         return this.getId().equals(varid.getValue());
      }
      return false;
   }

   @Override
   public void finishParse() {
      //Set label
      if ((getValue() != null) && (getDockedToEnclosureId() != null)) {
         if (isIntegrated()) {
            setDisplayLabel(NLS.getString("nbEnclosure.integrated", getLabel())); //$NON-NLS-1$
         }
         else {
            setDisplayLabel(NLS.getString("nbEnclosure.docked", getLabel())); //$NON-NLS-1$
         }
      }
   }

   @Override
   public void setLabel(String label) {
      // Repeats the finishParse labelling so a renamed docked enclosure keeps its docked or
      // integrated wording.
      super.setLabel(label);
      //Set label
      if ((getValue() != null) && (getDockedToEnclosureId() != null)) {
         if (isIntegrated()) {
            setDisplayLabel(NLS.getString("nbEnclosure.integrated", getLabel())); //$NON-NLS-1$
         }
         else {
            setDisplayLabel(NLS.getString("nbEnclosure.docked", getLabel())); //$NON-NLS-1$
         }
      }
   }

   @Override
   public void setLabel(String label, String rawLabel) {
      // Same relabelling as the single-argument setLabel, applied after both labels are set.
      super.setLabel(label, rawLabel);
      //Set label
      if ((getValue() != null) && (getDockedToEnclosureId() != null)) {
         if (isIntegrated()) {
            setDisplayLabel(NLS.getString("nbEnclosure.integrated", getLabel())); //$NON-NLS-1$
         }
         else {
            setDisplayLabel(NLS.getString("nbEnclosure.docked", getLabel())); //$NON-NLS-1$
         }
      }
   }

   // is this NbEnclosure the base enclosure?
   public boolean isBaseEnclosure() {
      // Decided by id alone, not by class, so any variable carrying BASE_ID counts as the base
      // enclosure.
      return BASE_ID.equals(getId());
   }

   public String getParentVarId() {
      String parent = null;
      VaridType varid = (VaridType)get(SLOT_PARENT_ENC);
      if (varid != null) {
         parent = varid.getStringValue();
      }
      return parent;
   }

   public boolean isDisconnected() {
      return getState() == DISCONNECTED;
   }

   public boolean isError() {
      return getState() == ERROR;
   }

   public boolean isNormal() {
      return getState() == NORMAL;
   }

   // This function returns if the nbLocationData slot exists.
   @Override
   public boolean isLocationData() {
      return get("nbLocationData") != null; //$NON-NLS-1$
   }

   // This function returns if the nbLocationData slot exists and is not empty.
   @Override
   public boolean isLocationDataAndNotEmpty() {
      boolean retValue = false;
      DataType dataType = this.get("nbLocationData"); //$NON-NLS-1$
      if (dataType instanceof AbstractDataTypeMap) {
         retValue = !((AbstractDataTypeMap)dataType).isEmpty();
      }
      return retValue;
   }

   // GPS has a nbLocationData slot we want to return the LocationData for all instruments.
   @Override
   public LocationData getLocationData() {
      // The parsed location is cached on first use. setLocationData clears the cache so the next
      // call rebuilds it from the new struct.
      if (this._locationData == null) {
         StructType struct = (StructType)get("nbLocationData"); //$NON-NLS-1$
         if (struct != null) {
            this._locationData = new LocationData(struct);
         }
      }
      return this._locationData;
   }

   // This function allows the position to be externally set.
   public void setLocationData(LocationData loc) {
      StructType struct = (StructType)get("nbLocationData"); //$NON-NLS-1$
      if (struct != null) {
         remove("nbLocationData"); //$NON-NLS-1$
      }
      // loc must not be null. The cache is cleared afterwards so getLocationData does not keep
      // returning the previous position.
      put("nbLocationData", loc.getStruct()); //$NON-NLS-1$
      this._locationData = null;
   }

   public String getDockedToEnclosureId() {
      return getStringValue(SLOT_DOCKED_TO_ENC_ID);
   }

   public String getEncFolderId() {
      return getStringValue(SLOT_ENC_FOLDER_ID);
   }

   public boolean isIntegratedSupported() {
      return get(SLOT_IS_INTEGRATED_POD) != null;
   }

   public boolean isIntegrated() {
      // An absent slot means not integrated, while isIntegratedSupported reports whether the slot
      // exists at all.
      BoolType integrated = (BoolType)get(SLOT_IS_INTEGRATED_POD);
      if (integrated != null) {
         return integrated.getValue();
      }
      else
      // It is not a real integrated unit
      {
         return false;
      }
   }

   public boolean isDocked() {
      // Presence of the slot is enough; its value is not checked.
      return get(SLOT_DOCKED_TO_ENC_ID) != null;
   }

   public boolean isHawk() {
      String path = getClassPath();
      // Pseudo enclosures are treated as Hawk enclosures too.
      return path.endsWith("/nbHawkEnc") || path.endsWith("/nbPseudoEnc"); //$NON-NLS-1$ //$NON-NLS-2$
   }

   public boolean isOwl() {
      return getClassPath().endsWith("/nbOwlEnc"); //$NON-NLS-1$
   }

   // Implement NbIconable
   @Override
   public String  getIconName() {
      StringListType list = (StringListType)get("nbEncMenuIcons"); //$NON-NLS-1$
      if (list != null) {
         int state = this.getState();
         // A non-null error status shows the error icon even while the state is NORMAL. A
         // disconnected enclosure keeps its disconnected icon.
         if ((state != DISCONNECTED) && (this.getStringValue(SLOT_ERROR_STATUS) != null)) {
            state = ERROR;
         }
         // The state picks an entry from nbEncMenuIcons by position. For example, NORMAL (2) picks
         // the third icon, or the second (ERROR, 1) when an error status string is present. A
         // state past the end of the list yields the literal name "null", so the path is
         // "/menu-images/null" rather than a null return.
         String icon = (state < list.size()) ? list.get(state).getStringValue() : "null"; //$NON-NLS-1$
         return "/menu-images/" + icon; //$NON-NLS-1$
      }

      // In truth, we shouldn't need this method but instead each device should have it's
      // own implementation.
      return null;
   }
   /**
    * @return An array of icon names that refer to the possible states. Use getIconName analogy to make
    * complete icon name.
    */
   public String[] getIconNames() {
      String[] iconNames = null;
      StringListType list = (StringListType)get("nbEncMenuIcons"); //$NON-NLS-1$
      if (list != null) {
         iconNames = new String[list.size()];
         for (int i = 0; i < list.size(); i++) {
            String icon = (i < list.size()) ? list.get(i).getStringValue() : "null"; //$NON-NLS-1$
            iconNames[i] = "/menu-images/" + icon; //$NON-NLS-1$
         }
      }
      return iconNames;
   }

   public String getNBCIconName() {
      String icon = getStringValue(SLOT_NBC_ICON);

      if (icon != null) {
         return "/menu-images/" + icon; //$NON-NLS-1$
      }

      return null;
   }

   // Convenience methods for the product data
   public StructType getProductData() {
      return (StructType)get(NbEnclosure.SLOT_PRODUCT_DATA);
   }

   public String getProductString(String key) {
      StructType data = getProductData();
      if (data != null) {
         // Null when the device has no product data.
         return data.getStringValue(key);
      }
      else {
         return null;
      }
   }

   /**
    * Helper method for backwards compatibility.  IF the device has the slot nbSerialNum,
    * return it, otherwise pull the serial from nbProductData.
    * @return The device's serial number
    */
   public String getEnclosureSerial() {
      // The legacy nbSerialNum slot takes precedence over the serial in the product data.
      StringType mac = (StringType)get(SLOT_SERIAL_NUM);
      if (mac != null) {
         return mac.getStringValue();
      }
      else {
         return getProductString(SERIAL_NUM_KEY);
      }
   }

   public void setMassConfigLabel(String label) {
      _massConfigLabel = label;
   }

   public boolean isUnplugSeveritySupported() {
      return get(SLOT_UNPLUG_SEV) != null;
   }

   public Severity getUnplugSeverity() {
      Int32Type slot = (Int32Type)get(SLOT_UNPLUG_SEV);
      if (slot != null) {
         int value = slot.intValue();

         // -1 in the slot stands for Severity.NONE and is written back the same way by
         // setUnplugSeverity. Any other number is mapped through Severity.
         if (value == -1) {
            return Severity.NONE;
         }

         return Severity.getSeverityFromValue(value);
      }
      else {
         // An enclosure without the slot reports ERROR, not NONE. Use isUnplugSeveritySupported to
         // tell the two cases apart.
         return Severity.ERROR;
      }
   }

   public void setUnplugSeverity(Severity sev) {
      // Kept symmetric with getUnplugSeverity: NONE is stored as -1, every other severity as its
      // own value. sev must not be null.
      if (sev.equals(Severity.NONE)) {
         put(SLOT_UNPLUG_SEV, new Int32Type(-1));
      }
      else {
         put(SLOT_UNPLUG_SEV, new Int32Type(sev.getValue()));
      }
   }

   public boolean isUnplugProfileSupported() {
      return get(SLOT_UNPLUG_PROFILE) != null;
   }

   public String getUnplugProfile() {
      VaridType varid = (VaridType)get(SLOT_UNPLUG_PROFILE);
      if (varid != null) {
         return varid.getStringValue();
      }
      else {
         return null;
      }
   }

   public void setUnplugProfile(String varId) {
      put(SLOT_UNPLUG_PROFILE, new VaridType(varId));
   }

   @Override
   public String toString() {
      // While a mass configuration label is set, it replaces the normal text wherever toString is
      // used.
      if (_massConfigLabel == null) {
         return super.toString();
      }
      return _massConfigLabel;
   }

   public int getState() {
      // Throws ClassCastException if the value is not a UInt32Type, and NullPointerException if it
      // is absent. The value is read as unsigned and narrowed to int, so callers only get the
      // DISCONNECTED, ERROR and NORMAL codes back unchanged.
      return (int)((UInt32Type)getValue()).getValue();
   }

   public String getRmtLinkCfgId() {
      return getStringValue(SLOT_REMOTE_CONFIG);
   }

   public String getRmtEnclosureId() {
      return getStringValue(SLOT_REMOTE_ENCID);
   }

   public String getRmtMacAddress() {
      return getStringValue(SLOT_REMOTE_HOST_SERIAL);
   }

   public boolean isRemote() {
      return get(SLOT_REMOTE_ENCID) != null;
   }

   public String getLinkInfo() {
      return _linkInfo;
   }

   public void setLinkInfo(String link) {
      _linkInfo = link;
   }

   @Override
   public String getDisplayLabel() {
      // Link info is appended directly with no separator, so it must carry its own spacing.
      if (_linkInfo == null) {
         return super.getDisplayLabel();
      }
      else {
         return super.getDisplayLabel() + _linkInfo;
      }
   }

   /**
    * Get the startup time for the enclosure.
    * @return
    */
   public long getStartupTime() {
      long startuptime = -1;
      // Only the base enclosure reports a startup time. Every other enclosure, or a missing slot,
      // gives -1.
      if (isBaseEnclosure()) {
         UtcType ut = (UtcType)get(SLOT_STARTUP_TIME);
         if (ut != null) {
            startuptime = ut.getValue();
         }
      }
      return startuptime;
   }

   /**
    * Determine if the enclosure supports audible alarm <br>
    * Note: This is supported on the enclosure level only
    * @return
    */
   public boolean supportsAudibleAlarm() {
      return get(SLOT_ALARM_OPTIONS) != null;
   }

   /**
    * Get the severity names in an array of strings
    * @return The severity names, or null if not available
    */
   public String[] getStatusAlarmSeverities() {
      String[] alarmSeverities = null;

      StructType struct = (StructType)get(SLOT_ALARM_OPTIONS);
      if (struct != null) {
         NlsStringListType list = (NlsStringListType)struct.get(FIELD_SEVERITIES);
         if (list != null) {
            alarmSeverities = list.toStringArray();
         }
      }
      return alarmSeverities;
   }

   /**
    * Get the alarm sound names in an array of strings
    * @return The alarm sound names, or null if not available
    */
   public String[] getStatusAlarmSounds() {
      String[] alarmSounds = null;

      StructType struct = (StructType)get(SLOT_ALARM_OPTIONS);
      if (struct != null) {
         NlsStringListType list = (NlsStringListType)struct.get(FIELD_ALARM_SOUNDS);
         if (list != null) {
            alarmSounds = list.toStringArray();
         }
      }
      return alarmSounds;
   }

   /**
    * Get the status alarm index.
    * @param severity Severity represented as a number.
    * @return Index of the alarm sound in the array return by getStatusAlarmSounds()
    */
   public int getStatusAlarmIndex(int severity) {
      int alarmIndex = 0;

      StructType struct = (StructType)get(SLOT_ALARM_CONFIG);
      if (struct != null) {
         // Field names are built from the prefix and the severity number. For example, severity 3
         // reads "severity_3". A missing struct or field gives index 0.
         Int32Type field = (Int32Type)struct.get(FIELD_ALARM_SEVERITY + severity);
         if (field != null) {
            alarmIndex = field.intValue();
         }
      }
      return alarmIndex;
   }

   public void setStatusAlarmIndex(int severity, int alarmIndex) {
      StructType struct = (StructType)get(SLOT_ALARM_CONFIG);
      // When no configuration exists yet, a new struct is created. The put below stores it, so the
      // slot exists after the first call.
      if (struct == null) {
         struct = new StructType();
      }

      // Only this severity's field is replaced. Other severities already in the struct keep their
      // indexes.
      struct.put(FIELD_ALARM_SEVERITY + severity, new Int32Type(alarmIndex));
      put(SLOT_ALARM_CONFIG, struct);
   }

   public void setStatusAlarmTest(int alarmIndex) {
      put(SLOT_ALARM_TEST, new Int32Type(alarmIndex));
   }

   /**
    * If supports UPS, does this UPS knows how to power down all enclosures.
    */
   public boolean supportsIncludeUPSShutdown() {
      return get(SLOT_UPS_SHUTDOWN) != null;
   }

   /**
    * If supports power down all enclosures, should include this UPS in such an operation.
    */
   public boolean isIncludeUPSShutdown() {
      boolean rc = false;
      BoolType data = (BoolType)get(SLOT_UPS_SHUTDOWN);
      if (data != null) {
         rc = data.getValue();
      }
      return rc;
   }

   public void setIncludeUPSShutdown(boolean includeUPSShutdown) {
      put(SLOT_UPS_SHUTDOWN, new BoolType(includeUPSShutdown));
   }

   /**
    * Always null here.
    */
   public String getConfigObjectVarId() {
      return null;
   }

   public long getLastScanTime() {
      long scanTime = -1;
      UtcType st = (UtcType)get(SLOT_LAST_SCAN_TIME);
      if (st != null) {
         // The slot is multiplied by 1000, so it holds seconds and the method returns
         // milliseconds. For example, 1500 becomes 1500000. Returns -1 when the slot is absent.
         scanTime = st.getValue() * 1000;
      }
      return scanTime;
   }
}
