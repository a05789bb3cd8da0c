package com.calvator.parser.variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvator.device.model.snmp.SnmpAuthenticationProtocol;
import com.calvator.device.model.snmp.SnmpCapabilities;
import com.calvator.device.model.snmp.SnmpDeviceAddModel;
import com.calvator.device.model.snmp.SnmpEncryptionProtocol;
import com.calvator.device.model.snmp.SnmpVersion;

import org.junit.Test;

public class NbCrawledObjectTest {

    @Test
    public void snmpV2cModelSurvivesNbCrawledObject() {
        SnmpCapabilities caps = new SnmpCapabilities();
        SnmpDeviceAddModel model = new SnmpDeviceAddModel(caps);
        model.setHost("127.0.0.1");
        model.setPort(1161);
        model.setRetries(2);
        model.setTimeoutInSeconds(4);
        model.setScanInterval(5);
        model.setVersion(SnmpVersion.V2c);
        model.setCommunity("lab-ro");
        model.setWriteCommunity("lab-rw");
        model.setTrapRegistrationActive(true);

        NbCrawledObject crawler = new NbCrawledObject(model);
        // The same capabilities object is handed back when the model is rebuilt.
        SnmpDeviceAddModel back = crawler.toSnmpDeviceAddModel(caps);

        assertEquals("127.0.0.1", back.getHost());
        assertEquals(1161, back.getPort());
        assertEquals(2, back.getRetries());
        assertEquals(4, back.getTimeoutInSeconds());
        // The crawler holds the scan interval of 5 as 5 × 60 = 300, while the rebuilt model still
        // reports 5.
        assertEquals(300, crawler.getPeriodicUpdate());
        assertEquals(5, back.getScanInterval());
        assertEquals(SnmpVersion.V2c, back.getVersion());
        assertEquals("lab-ro", back.getCommunity());
        assertEquals("lab-rw", back.getWriteCommunity());
        // V2c sets no authentication or encryption, so both come back as NONE.
        assertEquals(SnmpAuthenticationProtocol.NONE, back.getAuthenticationProtocol());
        assertEquals(SnmpEncryptionProtocol.NONE, back.getEncryptionProtocol());
        assertTrue(back.isTrapRegistrationActive());
    }
}
