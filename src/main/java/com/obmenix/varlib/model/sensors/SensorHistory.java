package com.obmenix.varlib.model.sensors;

import com.obmenix.varlib.model.alert.Alert;
import com.obmenix.varlib.model.devices.Severity;

import java.util.Collection;

/**
 * The samples of one sensor over time; subclasses hold the values.
 */
public abstract class SensorHistory {

    private final String deviceId;
    private long[] times;
    private Collection<Alert> alerts;
    private SensorCalculationContext calcContext;
    private UserSensorFormatRequest formatRequest;

    protected SensorHistory(String deviceId, long[] times) {
        this.deviceId = deviceId;
        this.times = times;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long[] getTimes() {
        return times;
    }

    public void setTimes(long[] times) {
        this.times = times;
    }

    public int size() {
        return (times == null) ? 0 : times.length;
    }

    public long getTime(int index) {
        return times[index];
    }

    /**
     * @param alerts the alerts of the sensor, which give the severity of each sample
     */
    public void setAlertHistory(Collection<Alert> alerts) {
        this.alerts = alerts;
    }

    /**
     * @return the highest severity of the alerts open at the time of the sample, OK if none
     */
    protected Severity getSeverity(int index) {
        Severity rc = Severity.OK;
        if (alerts != null) {
            long t = times[index];
            for (Alert alert : alerts) {
                long resolved = alert.getResolveTimeInMillis();
                if ((t >= alert.getStartTimeInMillis()) && ((resolved <= 0) || (t < resolved))
                        && (alert.getSeverity().getValue() > rc.getValue())) {
                    rc = alert.getSeverity();
                }
            }
        }
        return rc;
    }

    /**
     * @return the raw value of the sample at <code>index</code>
     */
    public abstract SensorValue<?> getSensorValue(Sensor sensor, int index);

    public CalculatedSensorValue getCalculatedSensorValue(Sensor sensor, int index,
                                                          SensorValueCalculator svc, ISensorValueTranslator svt) {
        return getSensorValue(sensor, index).getCalculatedValue(svc, svt, false, null, null);
    }

    /**
     * Works out the values in the display units the calculator's format
     * request asks for (the raw values stay as they are), with the units
     * label resolved by <code>svt</code>.
     */
    public void normalizeSensorValues(Sensor sensor, SensorValueCalculator svc, ISensorValueTranslator svt) {
        formatRequest = svc.getUserSensorFormatRequest();
        calcContext = svc.getCalcContext(sensor, formatRequest, svt);
    }

    /**
     * @return the context the values were normalized in, <code>null</code> if not normalized
     */
    public SensorCalculationContext getCalcContext() {
        return calcContext;
    }

    public UserSensorFormatRequest getUserSensorFormatRequest() {
        return formatRequest;
    }
}
