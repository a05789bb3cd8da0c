package com.obmenix.varlib.model.sensors;

/**
 * Makes the history of a sensor from its raw data.
 */
public interface SensorHistoryCreator {

    /**
     * @param sensor the sensor
     * @param times sample times
     * @param values the values as stored (text), one per time
     * @return the history
     */
    SensorHistory createSensorHistory(Sensor sensor, long[] times, String[] values);
}
