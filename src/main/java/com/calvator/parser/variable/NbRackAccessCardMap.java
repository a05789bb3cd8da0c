package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructListType;
import com.calvator.parser.datatype.StructType;

public class NbRackAccessCardMap
	extends Variable
	{
	//------------------------------------------------------------------------
	//   Constants
	//------------------------------------------------------------------------
	protected static final String CLASSPATH = "/nbRackAccess/nbRackAccessCardMap";

	public static final String VARID_PREFIX = "nbRackAccessCardMap_";

	public static final String FIELD_SENSOR_ID = "nbSensorId";

	public static final String FIELD_SCHEDULE = "nbSchedule";
	public static final String DEFAULT_SCHEDULE = "FFFFFFFFFFFFFFFFFFFFFFFF " +
		"FFFFFFFFFFFFFFFFFFFFFFFF FFFFFFFFFFFFFFFFFFFFFFFF FFFFFFFFFFFFFFFFFFFFFFFF " +
		"FFFFFFFFFFFFFFFFFFFFFFFF FFFFFFFFFFFFFFFFFFFFFFFF FFFFFFFFFFFFFFFFFFFFFFFF ";

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	/**
	 * <p>
	 * Instantiates a new nb rackaccess card map.
	 * </p>
	 */
	public NbRackAccessCardMap() {
	}

	/**
	 * <p>
	 * Instantiates a new nb rackaccess card map.
	 * </p>
	 * 
	 * @param cardId
	 *            the card id
	 */
	public NbRackAccessCardMap(final String cardId) {
		super(NbRackAccessCardMap.VARID_PREFIX + cardId, NbRackAccessCardMap.CLASSPATH);
	}

	// ------------------------------------------------------------------------
	// API
	// ------------------------------------------------------------------------
	/**
	 * Returns map of all map entries(cards to sensors).
	 * 
	 * @return StructListType
	 */
	public StructListType getMapList() {
		return (StructListType) this.getValue();
	}

	/**
	 * <p>
	 * Adds new mapping.
	 * </p>
	 * 
	 * @param sensorId
	 *            the sensor id
	 * @param schedule
	 *            the schedule
	 */
	public void addCardMapping(final String sensorId, final String schedule) {
		StructListType structList = (StructListType) this.getValue();
		if (structList == null) {
			structList = new StructListType();
		}

		StructType newEntry = new StructType();

		int entryIndex = -1;
		for (int i = 0; i < structList.size(); i++) {
			final StructType structEntry = structList.get(i);
			if (structEntry != null) {
				final String doorId = structEntry.getString(NbRackAccessCardMap.FIELD_SENSOR_ID);
				if (sensorId.equals(doorId)) {
					newEntry = structEntry;
					entryIndex = i;
					break;
				}
			}
		}
		newEntry.putVarId(NbRackAccessCardMap.FIELD_SENSOR_ID, sensorId);
		newEntry.putString(NbRackAccessCardMap.FIELD_SCHEDULE, schedule);
		if (entryIndex >= 0) {
			structList.set(entryIndex, newEntry);
		}
		else {
			structList.add(newEntry);
		}
		this.setValue(structList);
	}

	/**
	 * Removes entry for the given door id.
	 * 
	 * @param sensorId
	 */
	public void removeMapping(final String sensorId) {
		final StructListType structList = (StructListType) this.getValue();
		if (structList == null) {
			return;
		}
		StructType entry = new StructType();
		int entryIndex = -1;
		for (int i = 0; i < structList.size(); i++) {
			final StructType structEntry = structList.get(i);
			if (structEntry != null) {
				final String doorId = structEntry.getString(NbRackAccessCardMap.FIELD_SENSOR_ID);
				if (doorId.equals(sensorId)) {
					entry = structEntry;
					entryIndex = i;
					break;
				}
			}
		}

		if (entryIndex >= 0) {
			structList.remove(entryIndex);
		}
		this.setValue(structList);
	}

	/**
	 * <p>
	 * Gets the sensor struct.
	 * </p>
	 * 
	 * @param doorId
	 *            the door id
	 * 
	 * @return the sensor struct
	 */
	public StructType getSensorStruct(final String doorId) {

		final StructListType structList = (StructListType) this.getValue();
		StructType entry = null;
		if (structList != null) {
			for (int i = 0; i < structList.size(); i++) {
				final StructType structEntry = structList.get(i);
				if (structEntry != null) {
					final String curDoorId = structEntry.get(NbRackAccessCardMap.FIELD_SENSOR_ID).toString();
					if (curDoorId.equals(doorId)) {
						entry = structEntry;
						break;
					}
				}
			}
		}

		return entry;
	}

	/**
	 * Checks if map is empty.
	 * 
	 * @return boolean
	 */
	public boolean isEmptyCardMap() {
		boolean result;

		final StructListType structList = (StructListType) this.getValue();
		if (structList != null) {
			result = structList.isEmpty();
		}
		else {
			result = true;
		}

		return result;
	}

	/**
	 * <p>
	 * Gets the card id.
	 * </p>
	 * 
	 * @return the card id
	 */
	public String getCardId() {
		return this.getId().substring(NbRackAccessCardMap.VARID_PREFIX
			.length(), this.getId().length());
	}
}
