package com.calvator.model.customsensor;

/**
 * The base class for all configuration beans that may be associated (i.e. contain)
 * a nbCustomSensorEntry instance.  The attributes are reflective of those
 * found in nbCustomSensorEntry and the tables associated with the sensor type.
 */
public abstract class CustomSensorConfiguration {

    /**
     * The identifier of this configuration.
     */
    private String id;

    /**
     * This is the human friendly name of the sensor.
     */
    private String label;

    /**
     * The identifier of the nbCustomSensorEntry instance this is associated with.
     */
    private String customSensorId;

    /**
     * The database id of the nbCustomSensorParentEntry instance this
     * is associated with.
     */
    private String customSensorParentId;

    /**
     * Units id.
     */
    private String sensorUnits;

    /**
     * The type of sensor.
     */
    private String sensorType;

    /**
     * Set/get the id of the sensor configuration.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Set/get the label for the configuration.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Set/get the database id of the nbCustomSensorEntry
     * instance that is associated with this configuration.
     */
    public void setCustomSensorId(String customSensorId) {
        this.customSensorId = customSensorId;
    }

    public String getCustomSensorId() {
        return this.customSensorId;
    }

    /**
     * Set/get the database id of the nbCustomSensorParentEntry
     * instance that this object is associated with.
     */
    public void setCustomSensorParentId(String customSensorParentId) {
        this.customSensorParentId = customSensorParentId;
    }

    public String getCustomSensorParentId() {
        return this.customSensorParentId;
    }

    /**
     * Set/get the sensor units applied to the given sensor instance.
     */
    public void setSensorUnits(String sensorUnits) {
        this.sensorUnits = sensorUnits;
    }

    public String getSensorUnits() {
        return this.sensorUnits;
    }

    /**
     * Set/get the type of sensor.
     */
    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public String getSensorType() {
        return this.sensorType;
    }

} // End CustomSensorConfiguration
