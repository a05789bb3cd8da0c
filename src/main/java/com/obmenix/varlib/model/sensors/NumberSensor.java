package com.obmenix.varlib.model.sensors;

/**
 * A sensor whose values are numbers in some units. When the user's choice of
 * metric or US units differs from the sensor's, the values are shown in the
 * alternate units: <code>alternate = value * altScale + altAdd</code>.
 */
public class NumberSensor extends Sensor {

    public static final String SLOT_UNITS_ID = "unitsId";
    public static final String SLOT_UNITS_LABEL = "unitsLabel";
    public static final String SLOT_METRIC = "metric";
    public static final String SLOT_ALT_UNITS_ID = "altUnitsId";
    public static final String SLOT_ALT_UNITS_LABEL = "altUnitsLabel";
    public static final String SLOT_ALT_SCALE = "altScale";
    public static final String SLOT_ALT_ADD = "altAdd";
    /** Number of fraction digits shown. */
    public static final String SLOT_PRECISION = "precision";
}
