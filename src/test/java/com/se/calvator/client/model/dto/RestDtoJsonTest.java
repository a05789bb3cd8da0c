package com.se.calvator.client.model.dto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.se.calvator.common.client.model.dto.SensorValueDTO;
import com.se.calvator.common.model.WirelessMode;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class RestDtoJsonTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void assetListReadsBackIntoItsSubclasses() throws Exception {
        PodAssetDTO pod = new PodAssetDTO();
        pod.setId("pod1");
        pod.setSerialNumber("SN42");
        pod.setWirelessMode(WirelessMode.ROUTER);
        SensorAssetDTO sensor = new SensorAssetDTO();
        sensor.setId("s1");
        sensor.setParentId("pod1");
        SensorValueDTO value = new SensorValueDTO();
        value.setValue("21.5");
        value.setTimestamp(1000L);
        sensor.setCurrentSensorValue(value);
        AssetsDTO assets = new AssetsDTO();
        assets.getItems().add(pod);
        assets.getItems().add(sensor);

        String json = mapper.writeValueAsString(assets);
        assertTrue(json, json.contains("\"nbType\":\"POD\"") && json.contains("\"nbType\":\"SENSOR\""));
        AssetsDTO back = mapper.readValue(json, AssetsDTO.class);

        PodAssetDTO pod2 = (PodAssetDTO) back.getItems().get(0);
        assertEquals("pod1", pod2.getId());
        assertEquals("SN42", pod2.getSerialNumber());
        assertEquals(WirelessMode.ROUTER, pod2.getWirelessMode());
        SensorAssetDTO sensor2 = (SensorAssetDTO) back.getItems().get(1);
        assertEquals("pod1", sensor2.getParentId());
        assertEquals("21.5", sensor2.getCurrentSensorValue().getValue());
        assertEquals(Long.valueOf(1000L), sensor2.getCurrentSensorValue().getTimestamp());
    }

    @Test
    public void cameraSettingsWithoutTypeReadMaskBitsAndFrameRate() throws Exception {
        String json = "{\"oem\":true,\"resolution\":\"640x480\",\"extra\":1,"
                + "\"frameRate\":{\"rate\":5,\"min\":1,\"max\":30},"
                + "\"motionMask\":{\"enable\":true,\"maskAreas\":\"000000011111111010000000\",\"sensitivity\":3}}";
        CameraSettingsDTO settings = mapper.readValue(json, CameraSettingsDTO.class);

        assertTrue(settings.isOem());
        assertEquals(Integer.valueOf(30), settings.getFrameRate().getMax());
        assertArrayEquals(new short[] {1, 254, 128}, settings.getMotionMask().getMaskAreasAsArray());
        String mask = mapper.writeValueAsString(settings.getMotionMask());
        assertFalse(mask, mask.contains("interval"));
    }

    @Test
    public void unknownAssetTypeIsRejected() throws Exception {
        try {
            mapper.readValue("{\"nbType\":\"AssetsDTO\",\"items\":[{\"nbType\":\"CAMERA\",\"id\":\"c\"}]}", AssetsDTO.class);
            fail();
        } catch (JsonMappingException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("CAMERA"));
        }
    }
}
