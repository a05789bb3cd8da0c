package com.calvator.gui.nbc.filters;

import static org.junit.Assert.assertEquals;

import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.devices.Pod;
import com.obmenix.varlib.model.sensors.Sensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SensorFiltersTest {

    /**
     * The insertion order keeps each expected list in the order the sensors were added.
     */
    private final Map<Sensor, Device> sensors = new LinkedHashMap<Sensor, Device>();

    private void add(Device dev, String id, String classPath, String flag) {
        Sensor s = new Sensor();
        s.setId(id);
        s.setClassPath(classPath);
        if (flag != null) {
            s.putBool(flag, true);
        }
        sensors.put(s, dev);
    }

    private static Pod pod(String varId, String type) {
        Pod pod = new Pod();
        pod.putString(Pod.SLOT_VAR_ID, varId);
        pod.putString(Device.SLOT_TYPE, type);
        return pod;
    }

    private List<String> tab(SensorFilter filter) {
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<Sensor, Device> e : sensors.entrySet()) {
            if (filter.accept(e.getValue(), e.getKey())) {
                ids.add(e.getKey().getId());
            }
        }
        return ids;
    }

    @Test
    public void eachFilterTakesTheSensorsOfItsTab() {
        Pod base = pod("nbBaseEnclosure", "Base Enclosure");
        Pod camera = pod("nbCamEnc_1", "Camera Pod");
        camera.putBool(Pod.SLOT_HAS_CAMERA, true);
        // Sensors of a Bot always fall in the internal tab.
        add(new Bot(), "cpu", "/nbSensor/nbNumSensor", null);
        add(base, "status", "/nbSensor/nbStateSensor", Sensor.SLOT_STATUS);
        add(base, "logon", "/nbSensor/nbStateSensor", Sensor.SLOT_LOGON_ERROR);
        add(base, "extTemp", "/nbSensor/nbNumSensor/nbTempSensor", Sensor.SLOT_EXTERNAL);
        add(base, "door", "/nbSensor/nbStateSensor/nbDryContact", Sensor.SLOT_EXTERNAL);
        add(base, "amp", "/nbSensor/nbNumSensor/nbDINAmpDetect", Sensor.SLOT_EXTERNAL);
        add(camera, "motion", "/nbSensor/nbStateSensor/nbCamMotSnr", null);
        add(pod("nbSensorPod_1", "Sensor Pod"), "humidity", "/nbSensor/nbNumSensor/nbHumiSensor", null);
        add(pod("nbPDU_1", "Rack PDU"), "volts", "/nbSensor/nbNumSensor/nbVoltageSensor", null);
        add(pod("nbSNMPEnc_1", "SNMP Device"), "nbSNMPEnc_1_load", "/nbSensor/nbNumSensor", null);

        // Internal gets the Bot sensor, the base's status and logon sensors, and the camera and
        // sensor pod sensors.
        assertEquals(Arrays.asList("cpu", "status", "logon", "motion", "humidity"), tab(new InternalSensorFilter()));
        // "door" is flagged external too, but as a dry contact it shows only in the dry contact
        // tab.
        assertEquals(Arrays.asList("extTemp", "amp"), tab(new ExternalSensorFilter()));
        assertEquals(Arrays.asList("door"), tab(new DryContactSensorFilter()));
        assertEquals(Arrays.asList("volts"), tab(new PowerSensorFilter()));
        // The SNMP device's sensor shows only among the crawlers.
        assertEquals(Arrays.asList("nbSNMPEnc_1_load"), tab(new CrawlersSensorFilter()));
        // "volts" also falls in the misc tab, so one sensor can show in two tabs.
        assertEquals(Arrays.asList("volts"), tab(new MiscSensorFilter()));
    }
}
