package com.calvator.model.customsensor;

import com.obmenix.botzware.interfaces.nbVarVarID;
import com.obmenix.botzware.interfaces.nbVarVarIDList;
import com.obmenix.varlib.VarUtils;

import java.util.HashSet;
import java.util.Set;

public class CompositeSensorEntry extends CustomSensorEntry {

    /**
     * The id to assign to this object before saved to the database.
     */
    public static final String DEFAULT_ID = "nbCompositeSensorEntry_*";

    public static final String CLASS_PATH = CustomSensorEntry.CLASS_PATH + "/nbCompositeSensorEntry";

    /**
     * Indicates the list of ids of the sensors used in calculations.
     */
    public static final String SLOT_SENSORS = "sensors";

    /**
     * Indicates the type of composite sensor.
     * @see CompositeSensorType
     */
    public static final String SLOT_COMPOSITE_SENSOR_TYPE = "compositesensortype";

    /**
     * Constructor
     */
    public CompositeSensorEntry() {
        setId(DEFAULT_ID);
        setClassPath(CLASS_PATH);
        setValue(VarUtils.makeUInt32(0L));
    }

    /**
     * Builds a new set on each call: an absent slot gives an empty set, and duplicate ids collapse
     * to one.
     */
    public Set<String> getSensorIds() {
        Set<String> sensorIdsSet = new HashSet<String>();
        nbVarVarIDList varids = (nbVarVarIDList) get(SLOT_SENSORS);
        if (varids != null) {
            for (nbVarVarID varId : varids) {
                sensorIdsSet.add(varId.getValue());
            }
        }
        return sensorIdsSet;
    }

    public void setSensorIds(Set<String> sensorIds) {
        // Always replaces the whole list; null or empty input stores an empty list rather than
        // removing the slot.
        nbVarVarIDList varids = VarUtils.makeVarIDList(null);
        if (sensorIds != null) {
            for (String sensorId : sensorIds) {
                varids.add(VarUtils.makeVarID(sensorId));
            }
        }
        put(SLOT_SENSORS, varids);
    }

    /**
     *
     * @return An enum value that indicates the type of composite sensor
     * @see CompositeSensorType
     */
    public CompositeSensorType getCompositeSensorType() {
        String compositeType = getString(SLOT_COMPOSITE_SENSOR_TYPE);
        // A null slot yields null; a stored name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        return compositeType == null ? null : CompositeSensorType.valueOf(compositeType);
    }

    /**
     *
     * @param compositeType An enum value that indicates the type of composite sensor
     * @see CompositeSensorType
     */
    public void setCompositeSensorType(CompositeSensorType compositeType) {
        // A null type throws NullPointerException here, so this setter cannot clear the slot.
        putString(SLOT_COMPOSITE_SENSOR_TYPE, compositeType.name());
    }

    /**
     *
     * @see com.obmenix.varlib.impl.PersistentImpl#toString()
     */
    @Override
    public String toString() {
        StringBuilder data = new StringBuilder();
        data.append(super.toString());
        CompositeSensorType compositeType = getCompositeSensorType();
        data.append("; compositeType = ").append(compositeType == null ? null : compositeType.name());
        data.append("; sensorIds = ");

        // Ids appear in hash-set order, not the order in which they were stored.
        for (String sensorId : getSensorIds()) {
            data.append(" ").append(sensorId);
        }

        return data.toString();
    }

} //End CompositeSensorEntry
