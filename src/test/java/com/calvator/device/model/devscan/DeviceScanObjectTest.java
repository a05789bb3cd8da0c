package com.calvator.device.model.devscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvator.device.model.modbus.ModbusDeviceAddModel;
import com.calvator.device.model.snmp.SnmpAuthenticationProtocol;
import com.calvator.device.model.snmp.SnmpCapabilities;
import com.calvator.device.model.snmp.SnmpDeviceAddModel;
import com.calvator.device.model.snmp.SnmpEncryptionProtocol;
import com.calvator.device.model.snmp.SnmpUserOption;
import com.calvator.device.model.snmp.SnmpVersion;

import org.junit.Test;

public class DeviceScanObjectTest {

    @Test
    public void snmpV3ModelSurvivesCrawledObjectAndCopy() {
        SnmpCapabilities caps = new SnmpCapabilities();
        caps.setScrubSensorsSupported(true);
        SnmpDeviceAddModel model = new SnmpDeviceAddModel(caps);
        model.setHost("127.0.0.1");
        model.setPort(1161);
        model.setRetries(2);
        model.setTimeoutInSeconds(4);
        model.setScanInterval(5);
        model.setScrubSensors(true);
        model.setVersion(SnmpVersion.V3);
        model.setUser("admin");
        model.setPassword("authpw");
        model.setEncryptionPassword("encpw");
        model.setAuthenticationProtocol(SnmpAuthenticationProtocol.SHA1);
        model.setEncryptionProtocol(SnmpEncryptionProtocol.DES);
        model.setTrapRegistrationActive(true);
        model.setUserOption(new SnmpUserOption("opt_vlan", "VLAN", true));

        // The model goes into one CrawledObject, which is then copied into a second, so the copy
        // keeps every field.
        CrawledObject crawler = new CrawledObject(new CrawledObject(model));
        SnmpDeviceAddModel back = crawler.toSnmpDeviceAddModel(caps);

        assertEquals("127.0.0.1", back.getHost());
        assertEquals(1161, back.getPort());
        assertEquals(2, back.getRetries());
        assertEquals(4, back.getTimeoutInSeconds());
        // 300 is expected although the model set no periodic update.
        assertEquals(300, crawler.getPeriodicUpdate());
        assertEquals(5, back.getScanInterval());
        assertTrue(back.isScrubSensors());
        assertEquals(SnmpVersion.V3, back.getVersion());
        assertEquals("admin", back.getUser());
        assertEquals("authpw", back.getPassword());
        assertEquals("encpw", back.getEncryptionPassword());
        assertEquals(SnmpAuthenticationProtocol.SHA1, back.getAuthenticationProtocol());
        assertEquals(SnmpEncryptionProtocol.DES, back.getEncryptionProtocol());
        assertTrue(back.isTrapRegistrationActive());
        // No alert profile was set, so none comes back.
        assertNull(back.getAlertProfile());
        // No community was set for a V3 model, so it reads as "" rather than null.
        assertEquals("", crawler.getCommunity());
        // The option is passed in with false but comes back true, so the stored value wins over
        // the default given here.
        assertTrue(crawler.getSnmpUserOptions(java.util.Collections.singletonList(
                new SnmpUserOption("opt_vlan", "VLAN", false))).get(0).getValue());
    }

    @Test
    public void v3ModelWithAValidNullPasswordRemovesTheStoredOne() {
        SnmpDeviceAddModel model = new SnmpDeviceAddModel(new SnmpCapabilities());
        model.setVersion(SnmpVersion.V3);
        model.setAuthenticationProtocol(SnmpAuthenticationProtocol.SHA1);
        // SHA1 authentication with no encryption is the setting under which a null password is
        // taken as a change.
        model.setEncryptionProtocol(SnmpEncryptionProtocol.NONE);
        model.setPassword("old");
        CrawledObject crawler = new CrawledObject(model);
        assertEquals("old", crawler.getV3Password());

        model.setPassword(null);
        // The same crawler is updated, so "old" must be cleared, not kept.
        crawler.updateCrawler(model);
        assertNull(crawler.getV3Password());
    }

    @Test
    public void modbusModelSurvivesScanObject() {
        ModbusDeviceAddModel model = new ModbusDeviceAddModel();
        model.setHost("127.0.0.1");
        model.setPort(5020);
        model.setTimeoutInSeconds(10);
        model.setRetries(3);
        model.setScanInterval(2);
        model.setSlaveAddress(7);
        model.setDDFID("lab_meter");
        model.setAlertProfile("nbAlertProfile_1");

        // The Modbus model is read back through the scan object, not through CrawledObject.
        ModbusScanObject scanner = new ModbusScanObject(model);
        ModbusDeviceAddModel back = scanner.toModbusDeviceAddModel();

        assertEquals("MODBUS-TCP", scanner.getProtocolID());
        // Scrubbing was never set on the model and reads as false.
        assertFalse(scanner.scrubSensors());
        assertEquals("127.0.0.1", back.getHost());
        assertEquals(5020, back.getPort());
        assertEquals(10, back.getTimeoutInSeconds());
        assertEquals(3, back.getRetries());
        assertEquals(2, back.getScanInterval());
        assertEquals(7, back.getSlaveAddress());
        assertEquals("lab_meter", back.getDDFID());
        // The alert profile survives for Modbus; the SNMP test leaves it unset.
        assertEquals("nbAlertProfile_1", back.getAlertProfile());
    }
}
