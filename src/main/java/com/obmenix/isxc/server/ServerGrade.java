package com.obmenix.isxc.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum to specify the server grade and the capacities it supports.
 */
public enum ServerGrade {

    STANDARD(2150, 50000, 15000, 125000, 2000000, 2150),
    ENTERPRISE(4275, 100000, 30000, 250000, 4000000, 4275),
    BASIC(540, 13000, 4000, 35000, 1000000, 540),
    VIRTUAL(4275, 100000, 30000, 250000, 4000000, 4275);

    /**
     * Maps each grade's name to the grade.
     */
    private static final Map<String, ServerGrade> STRINGTOENUM = new HashMap<>();
    /**
     * The maximum number of devices this grade can support.
     */
    private final int maximumDevices;
    /**
     * The average number of sensors this grade can support.
     */
    private final int averageSensors;
    /**
     * The maximum number of sensor thresholds this grade can support.
     */
    private final int maximumSensorThresholds;
    /**
     * The average number of device alarms this grade can support.
     */
    private final int averageDeviceAlarms;
    /**
     * The maximum number of sensor datapoints this grade can support.
     */
    private final int maximumSensorDataPoints;
    /**
     * The maximum number of SurveillanceCameras this grade can support.
     */
    private final int maximumSurveillanceCameras;

    static {
        for (ServerGrade g : ServerGrade.values()) {
            STRINGTOENUM.put(g.toString(), g);
        }
    }

    /**
     * Instantiates a new Server grade.
     *
     * @param devices                               the devices
     * @param sensors                               the sensors
     * @param thresholds                            the thresholds
     * @param devicealarms                          the devicealarms
     * @param sensordata                            the sensordata
     * @param maximumSurveillanceCameras            the number of SurveillanceCameras
     */
    ServerGrade(int devices, int sensors, int thresholds, int devicealarms, int sensordata,
                int maximumSurveillanceCameras) {
        this.maximumDevices = devices;
        this.averageSensors = sensors;
        this.maximumSensorThresholds = thresholds;
        this.averageDeviceAlarms = devicealarms;
        this.maximumSensorDataPoints = sensordata;
        this.maximumSurveillanceCameras = maximumSurveillanceCameras;
    }

    /**
     * Returns the maximum number of devices this grade can support.
     *
     * @return the maximum device
     */
    public int getMaximumDevices() {
        return this.maximumDevices;
    }

    /**
     * Returns the average number of sensors this grade can support.
     *
     * @return the average sensors
     */
    public int getAverageSensors() {
        return this.averageSensors;
    }

    /**
     * Returns the maximum number of sensor thresholds this grade can support.
     *
     * @return the maximum sensor thresholds
     */
    public int getMaximumSensorThresholds() {
        return this.maximumSensorThresholds;
    }

    /**
     * Returns the average number of device alarms this grade can support.
     *
     * @return the average device alarms
     */
    public int getAverageDeviceAlarms() {
        return this.averageDeviceAlarms;
    }

    /**
     * Returns the maximum number of sensor data points this grade can support.
     *
     * @return the maximum sensor data points
     */
    public int getMaximumSensorDataPoints() {
        return this.maximumSensorDataPoints;
    }

    /**
     * Returns the maximum number of SurveillanceCameras this grade can support.
     *
     * @return the maximum number of SurveillanceCameras
     */
    public int getMaximumSurveillanceCameras() {
        return maximumSurveillanceCameras;
    }

    /**
     * This method gives knowledge if ServerGrade is {@link #STANDARD}
     *
     * @return True if ServerGrade is {@link #STANDARD} or false otherwise.
     */
    public boolean isStandard() {
        return this.equals(STANDARD);
    }

    /**
     * This method gives knowledge if ServerGrade is {@link #ENTERPRISE}
     *
     * @return True if ServerGrade is {@link #ENTERPRISE} or false otherwise.
     */
    public boolean isEnterprise() {
        return this.equals(ENTERPRISE);
    }

    /**
     * This method gives knowledge if ServerGrade is {@link #BASIC}
     *
     * @return True if ServerGrade is {@link #BASIC} or false otherwise.
     */
    public boolean isBasic() {
        return this.equals(BASIC);
    }

    /**
     * This method gives knowledge if ServerGrade is {@link #VIRTUAL}
     *
     * @return True if ServerGrade is {@link #VIRTUAL} or false otherwise.
     */
    public boolean isVirtual() {
        return this.equals(VIRTUAL);
    }
}
