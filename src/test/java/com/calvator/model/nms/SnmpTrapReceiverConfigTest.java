package com.calvator.model.nms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvator.device.model.snmp.SnmpVersion;
import com.obmenix.botzware.interfaces.nbVarPassword;
import com.obmenix.varlib.model.devices.Severity;

import java.util.Arrays;

import org.junit.Test;

public class SnmpTrapReceiverConfigTest {

    @Test
    public void v3ReceiverKeepsSeveritiesAndHiddenPasswords() {
        SnmpV3InformReceiverConfig cfg = new SnmpV3InformReceiverConfig();
        // A new receiver gets a prefixed id, SNMP V3, port 165, and all five severities in this
        // order.
        assertTrue(cfg.getId().startsWith("nbSnmpV3InformReceiver_"));
        assertEquals(SnmpVersion.V3, cfg.getVersion());
        assertEquals(165, cfg.getPort());
        assertEquals(Arrays.asList(Severity.INFO, Severity.WARN, Severity.ERROR, Severity.CRITICAL, Severity.FAIL),
                cfg.getSeverities());

        cfg.setSeverities(Arrays.asList(Severity.WARN, Severity.CRITICAL));
        cfg.setAuthPassword("authpass");
        assertEquals(Arrays.asList(Severity.WARN, Severity.CRITICAL), cfg.getSeverities());
        assertEquals("authpass", cfg.getAuthPassword());
        // The auth password is not held as plain text in the struct, while the getter returns it
        // in plain.
        String stored = ((nbVarPassword) cfg.getStruct().get(SnmpV3InformReceiverConfig.FIELD_AUTH_PASSWORD)).getValue();
        assertFalse("authpass".equals(stored));

        // The clone has its own severities and enabled flag, and keeps the password.
        SnmpV3InformReceiverConfig copy = (SnmpV3InformReceiverConfig) cfg.clone();
        copy.setSeverities(Arrays.asList(Severity.FAIL));
        copy.setEnabled(false);
        assertEquals(Arrays.asList(Severity.WARN, Severity.CRITICAL), cfg.getSeverities());
        assertTrue(cfg.getEnabled());
        assertEquals("authpass", copy.getAuthPassword());
    }
}
