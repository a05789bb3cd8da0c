/*
 * Keeps a map layout in a persistent struct value whose "points" sub-struct is keyed by device or
 * item id. Each entry is itself a struct that may hold x and y coordinates, a sensor id and a
 * specific label id, and the placement, sensor and label writers each add to an entry without
 * clearing its other fields. Display settings, sensor type, background style, the ignore list and
 * the device group id go through the inherited get and put helpers. Writers call getOrCreateValue
 * first, while readers treat a missing value or points struct as empty.
 */
package com.calvator.model.map;

import com.obmenix.botzware.interfaces.nbVarBoolean;
import com.obmenix.botzware.interfaces.nbVarInt32;
import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.impl.PersistentImpl;
import com.obmenix.varlib.model.sensors.SensorType;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CustomMap extends PersistentImpl<nbVarStruct> { 
	public static final String CLASS_PATH = "/nbCustomMap"; //$NON-NLS-1$
	
	/**
	 * Written with putVarId but read back with getString.
	 */
	public static final String SLOT_DEVICE_GROUP_ID = "nbDeviceGroupID"; //$NON-NLS-1$

	/******************************************************************
	* Local Slot Names
	******************************************************************/
	private static final String FIELD_EDITABLE = "editable"; //$NON-NLS-1$
	private static final String FIELD_POINTS = "points"; //$NON-NLS-1$
	private static final String FIELD_X = "x"; //$NON-NLS-1$
	private static final String FIELD_Y = "y"; //$NON-NLS-1$
	
	private static final String FIELD_ICON_SIZE = "iconSize"; //$NON-NLS-1$
	private static final String FIELD_ICON_WIDTH = "iconWidth"; //$NON-NLS-1$
	private static final String FIELD_ICON_HEIGHT = "iconHeight"; //$NON-NLS-1$
	private static final String FIELD_SHOW_LABELS = "iconLabels"; //$NON-NLS-1$
	private static final String FIELD_SHOW_SENSOR_LABELS = "iconSensorLabels"; //$NON-NLS-1$
	private static final String FIELD_LABEL_HORIZONTAL = "iconLabelHorizontal"; //$NON-NLS-1$
	
	private static final String SLOT_SENSOR_TYPE = "sensorType"; //$NON-NLS-1$
	private static final String SLOT_SENSORID = "sensorId"; //$NON-NLS-1$
	private static final String SLOT_SPECIFIC_LABEL_ID = "specificLabelId"; //$NON-NLS-1$

	private static final String FIELD_IGNORE_IDS = "ignoreIds"; //$NON-NLS-1$
	private static final String FIELD_BACKGROUND_STYLE = "backgroundStyle"; //$NON-NLS-1$
		
	private static final String FIELD_ICON_LABEL_ID = "iconLabelId"; //$NON-NLS-1$
	
	/**
	 * Values for setBackgroundStyle; getBackgroundStyle reports STYLE_GRID_BACKGROUND (1) while
	 * nothing has been stored.
	 */
	public static final int STYLE_BLANK_BACKGROUND = 0;
	public static final int STYLE_GRID_BACKGROUND = 1;
	public static final int STYLE_IMAGE_BACKGROUND = 2;
	
	/**
	 * The struct value is not created here, so until some writer runs, getValue returns null and
	 * each reader must allow for that.
	 */
	public CustomMap() {
		super();
		setClassPath(CLASS_PATH);
		setId("nbCustomMap_*"); //$NON-NLS-1$
	}
	
	/**
	 * @param deviceGroupId
	 * @param editable
	 */
	public CustomMap(String deviceGroupId, boolean editable) {
		// Calling this() first sets the class path and id before any slot is written.
		this();
		setDeviceGroupId(deviceGroupId);
		setEditable(editable);
	}
	
	public String getDeviceGroupId() {
		return getString(SLOT_DEVICE_GROUP_ID);
	}
	
	public void setDeviceGroupId(String id) {
		putVarId(SLOT_DEVICE_GROUP_ID, id);
	}
	
	/**
	 * A map built with the default constructor has no value struct yet, so this reports false.
	 */
	public boolean isEditable() {
		nbVarStruct value = getValue();
		boolean editable = false;
		if (value != null) {
			editable = VarUtils.getStructBoolean(value, FIELD_EDITABLE);
		}
		return editable;
	}
	
	public void setEditable(boolean editable) {
		nbVarStruct value = getOrCreateValue();
		value.put(FIELD_EDITABLE, VarUtils.makeBoolean(editable));
	}
	
	/**
	 * Get the id of the iconLabel for this map.
	 * @return The id of the iconLabel
	 */
	public String getIconLabelId() {
		return getString(FIELD_ICON_LABEL_ID);
	}
	
	/**
	 * Set the id of the iconLabel for this map.
	 * @param id the new id for the the iconLabel
	 */
	public void setIconLabelId(String id) {
		putString(FIELD_ICON_LABEL_ID, id);
	}
	
	/**
	 * Stays true after every entry is removed, because removeIdFromMap deletes entries but never
	 * the points struct itself.
	 */
	public boolean hasPoints() {
		return getPoints() != null;
	}
	
	/**
	 * Needs both coordinates. An entry made only by addSensorPair or addLabelPair has neither, so
	 * this returns null even though containsId reports true for it.
	 */
	public Point getPoint(String deviceId) {
		nbVarStruct points = getPoints();
		if (points != null) {
			nbVarStruct device = (nbVarStruct)points.get(deviceId);
			if (device != null && device.containsKey(FIELD_X) && device.containsKey(FIELD_Y)) {
				return new Point(VarUtils.getStructInt(device, FIELD_X), VarUtils.getStructInt(device, FIELD_Y));
			}
		}
		return null;
	}
	
	private nbVarStruct getPoints() {
		nbVarStruct points = null;
		nbVarStruct value = getValue();
		if (value != null) {
			points = (nbVarStruct) value.get(FIELD_POINTS);
		}
		return points;
	}
	
	public nbVarStringList getIdsToIgnore() {
		return (nbVarStringList) get(FIELD_IGNORE_IDS);
	}
	
	/**
	 * The first call creates a one-element list. Later calls append only when an equal nbVarString
	 * is not already present, so this method never adds a duplicate.
	 */
	public void addIdToIgnore(String idToIgnore) {
		nbVarStringList idsToIgnore = getIdsToIgnore();
		nbVarString stringToCheck = VarUtils.makeString(idToIgnore);
		if (idsToIgnore == null) {
			putStringList(FIELD_IGNORE_IDS, new String[] { idToIgnore } );	
		} else if (!idsToIgnore.contains(stringToCheck)) {
			idsToIgnore.add(stringToCheck);
		}
	}
	
	/**
	 * Does nothing when the list does not exist or does not hold the id.
	 */
	public void removeIdToIgnore(String idToIgnore) {
		nbVarStringList idsToIgnore = getIdsToIgnore();
		if (idsToIgnore != null) {
			nbVarString stringToCheck = VarUtils.makeString(idToIgnore);
			if (idsToIgnore.contains(stringToCheck)) {
				idsToIgnore.remove(stringToCheck);
			}
		}
	}
	
	public boolean isIgnoreId(String idToIgnore) {		
		boolean result = false; 
		nbVarStringList idsToIgnore = getIdsToIgnore();
		if (idsToIgnore != null) {
			nbVarString stringToCheck = VarUtils.makeString(idToIgnore);
			if (idsToIgnore.contains(stringToCheck)) {
				result = true;
			}
		}
		return result;		
	}
	
	/**
	 * The entries are copied into a new HashMap while holding the points struct's monitor. The
	 * returned key set is therefore a snapshot: later map changes don't appear in it, and editing
	 * it doesn't change the map.
	 */
	public Set<String> getIdsInMap() {
		Map<String, nbVarValue> result = new HashMap<String, nbVarValue>();
		
		nbVarStruct value = getValue();
		if (value != null) {
			nbVarStruct points = (nbVarStruct) value.get(FIELD_POINTS);
			if (points != null) {
				synchronized (points) {
					result.putAll(points);
				}
			}			
		}
		return result.keySet();
	}

	/**
	 * Check to see if the point collection contains an id.
	 * @param id the deviceid or item id to check.
	 * @return true if the collection contains the id, false if it does not.
	 */
	public boolean containsId(String id) {
		boolean result = false; 
		
		nbVarStruct value = getValue();
		if (value != null) {
			nbVarStruct points = (nbVarStruct) value.get(FIELD_POINTS);
			if (points != null) {
				// Tests key presence only, so an entry holding just a sensor or label id counts as
				// present.
				result = points.containsKey(id);
			}			
		}
		return result;
	}
		
	/**
	 * Remove an id from the map
	 * @param id the id to remove from the map
	 */
	public void removeIdFromMap(String id) {
		// Drops the whole entry, coordinates, sensor id and label id together. The ignore list is
		// left unchanged.
		nbVarStruct points = getPoints();	
		
		if (points != null) {
			points.remove(id);		
		}
	}
	
	/**
	 * Reuses an existing entry so its sensor and label ids survive a move. For example, add("d1",
	 * new Point(10, 20)) followed by add("d1", null) keeps d1 with no coordinates, so getPoint
	 * returns null while containsId stays true.
	 */
	public void add(String deviceId, Point point) {
		nbVarStruct value = getOrCreateValue();
		nbVarStruct points = getPoints();
		if (points == null) {
			// and create a new points thingy.
			points = VarUtils.makeStruct(null);
			value.put(FIELD_POINTS, points);
		}
		// Now see if we already have an entry for this
		nbVarStruct device = (nbVarStruct)points.get(deviceId);
		if (device == null) {
			device = VarUtils.makeStruct(null);
		}
		// and set the value
		if (point != null) {
			// Point.getX returns a double, but it comes from Point's int fields, so the cast back
			// to int loses nothing.
			device.put(FIELD_X, VarUtils.makeInt32((int)point.getX()));
			device.put(FIELD_Y, VarUtils.makeInt32((int)point.getY()));
		} else {
			device.remove(FIELD_X);
			device.remove(FIELD_Y);
		}
		// and save it...
		points.put(deviceId, device);
	}
	
	/**
	 * Lazily creates an empty struct and installs it as the value, so later puts on the returned
	 * struct are kept by this object.
	 */
	private nbVarStruct getOrCreateValue() {
		nbVarStruct value = getValue();
		if (value == null) {
			value = VarUtils.makeStruct(null);
			setValue(value);
		}
		return value;
	}
	
	public void setUseLargeIcons(boolean useLargeIcons) {
		putBool(FIELD_ICON_SIZE, useLargeIcons);
	}
	
	public boolean useLargeIcons() {
		// When no size has been stored, large icons are the default.
		return useLargeIcons(true);
	}
	
	public boolean useLargeIcons(boolean defaultVal) {
		nbVarBoolean varBool = (nbVarBoolean)get(FIELD_ICON_SIZE);
		if (varBool != null) {
			return varBool.getValue();
		}
		return defaultVal;
	}
	
	public void setIconWidth(int val) {
		putInt32(FIELD_ICON_WIDTH, val);
	}

	public int getIconWidth() {
		// Default width of 125 applies until setIconWidth stores a value.
		return getIconWidth(125);
	}
	
	public int getIconWidth(int defaultVal) {
		nbVarInt32 varInt = (nbVarInt32)get(FIELD_ICON_WIDTH);
		if (varInt != null) {
			return varInt.getValue();
		}
		return defaultVal;
	}
	
	public void setIconHeight(int val) {
		putInt32(FIELD_ICON_HEIGHT, val);
	}

	public int getIconHeight() {
		// Default height of 100 applies until setIconHeight stores a value.
		return getIconHeight(100);
	}
	
	public int getIconHeight(int defaultVal) {
		nbVarInt32 varInt = (nbVarInt32)get(FIELD_ICON_HEIGHT);
		if (varInt != null) {
			return varInt.getValue();
		}
		return defaultVal;
	}
	
	/**
	 * Writes value into the map.
	 * @param val
	 */
	public void setShowLabels(boolean val) {
		putBool(FIELD_SHOW_LABELS, val);
	}
	
	public boolean getShowLabels() {
		// Labels are shown by default until setShowLabels stores a value.
		return getShowLabels(true);
	}
	
	public boolean getShowLabels(boolean defaultVal) {
		nbVarBoolean varBool = (nbVarBoolean)get(FIELD_SHOW_LABELS);
		if (varBool != null) {
			return varBool.getValue();
		}
		return defaultVal;
	}
	
	/**
	 * Writes value into the map.
	 * @param val
	 */
	public void setShowSensorLabels(boolean val) {
		putBool(FIELD_SHOW_SENSOR_LABELS, val);
	}
	
	public boolean getShowSensorLabels() {
		return getShowSensorLabels(true);
	}
	
	public boolean getShowSensorLabels(boolean defaultVal) {
		nbVarBoolean varBool = (nbVarBoolean)get(FIELD_SHOW_SENSOR_LABELS);
		if (varBool != null) {
			return varBool.getValue();
		}
		return defaultVal;
	}

	/**
	 * Writes value into the map.
	 * @param val
	 */
	public void setLabelHorizontal(boolean val) {
		putBool(FIELD_LABEL_HORIZONTAL, val);
	}
	
	public boolean isLabelHorizontal() {
		return isLabelHorizontal(true);
	}
	
	public boolean isLabelHorizontal(boolean defaultVal) {
		nbVarBoolean varBool = (nbVarBoolean)get(FIELD_LABEL_HORIZONTAL);
		if (varBool != null) {
			return varBool.getValue();
		}
		return defaultVal;
	}
	
	public void setSensorType(SensorType sensorType) {
		// A null sensor type removes the slot, so getSensorType returns null afterwards.
		if (sensorType == null) {
			remove(SLOT_SENSOR_TYPE);
		} else {
			put(SLOT_SENSOR_TYPE, sensorType.getStruct());
		}
	}

	public SensorType getSensorType() {
		SensorType sensorType = null;
		nbVarStruct struct = (nbVarStruct) get(SLOT_SENSOR_TYPE);
		if (struct != null) {
			// A new SensorType is built around the stored struct on each call.
			sensorType = new SensorType(struct);
		}
		return sensorType;
	}
	
	/**
	 * With an existing entry, a non-null sensor id replaces the stored one and null removes it,
	 * leaving the coordinates and label id intact.
	 */
	public void addSensorPair(String deviceId, String sensorId) {
		nbVarStruct value = getOrCreateValue();
		nbVarStruct points = getPoints();
		
		if (points == null) {			
			points = VarUtils.makeStruct(null);
			value.put(FIELD_POINTS, points);
		}
		
		if (points.get(deviceId) != null) {
			if (sensorId != null) {
				((nbVarStruct) points.get(deviceId)).put(SLOT_SENSORID, VarUtils.makeString(sensorId));
			} else {
				((nbVarStruct) points.get(deviceId)).remove(SLOT_SENSORID);
			}
		} else {
			nbVarStruct device = VarUtils.makeStruct(null);
			// On a fresh, empty struct the remove has no effect, so a null sensor id still creates
			// an entry with no fields, which containsId then reports as present.
			if (sensorId == null) {
				device.remove(SLOT_SENSORID);
			} else {				
				device.put(SLOT_SENSORID, VarUtils.makeString(sensorId));
			}
			
			points.put(deviceId, device);
		} 
	
	}
	
	/**
	 * Works the same way as addSensorPair but on the specific label id field, so the coordinates
	 * and sensor id in an existing entry are kept.
	 */
	public void addLabelPair(String itemId, String labelId) {
		nbVarStruct value = getOrCreateValue();
		nbVarStruct points = getPoints();
		
		if (points == null) {			
			points = VarUtils.makeStruct(null);
			value.put(FIELD_POINTS, points);
		}
		
		if (points.get(itemId) != null) { 
			if (labelId != null) {
				((nbVarStruct) points.get(itemId)).put(SLOT_SPECIFIC_LABEL_ID, VarUtils.makeString(labelId));
			} else {
				((nbVarStruct) points.get(itemId)).remove(SLOT_SPECIFIC_LABEL_ID);
			}
		} else {
			nbVarStruct device = VarUtils.makeStruct(null);
			if (labelId == null) {
				device.remove(SLOT_SPECIFIC_LABEL_ID);
			} else {
				device.put(SLOT_SPECIFIC_LABEL_ID, VarUtils.makeString(labelId));
			}
			points.put(itemId, device);
		}

	}
	
	public String getSpecificLabel(String id) {
		nbVarStruct points = getPoints();

		if (points != null) {
			nbVarStruct item = (nbVarStruct)points.get(id);
			if (item != null && item.containsKey(SLOT_SPECIFIC_LABEL_ID)) {
				// Returns the stored var's toString result rather than reading it through a typed
				// getter.
				return item.get(SLOT_SPECIFIC_LABEL_ID).toString();
			}
		}
		return null;
	}
	
	public String getSensorId(String deviceId) {
		nbVarStruct points = getPoints();

		if (points != null) {
			nbVarStruct device = (nbVarStruct)points.get(deviceId);
			if (device != null && device.containsKey(SLOT_SENSORID)) {
				// Returns null when the points struct, the entry or its sensor id field is absent.
				return device.get(SLOT_SENSORID).toString();
			}
		}
		return null;
	}
	
	public void setBackgroundStyle(int style) {
		putInt32(FIELD_BACKGROUND_STYLE, style);
	}
	
	/**
	 * An unset style falls back to STYLE_GRID_BACKGROUND rather than the blank style 0.
	 */
	public int getBackgroundStyle() {
		nbVarInt32 varInt = (nbVarInt32)get(FIELD_BACKGROUND_STYLE);
		if (varInt != null) {
			return varInt.getValue();
		}
		return STYLE_GRID_BACKGROUND;
	}
}
