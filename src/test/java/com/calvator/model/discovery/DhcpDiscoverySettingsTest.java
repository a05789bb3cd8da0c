package com.calvator.model.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DhcpDiscoverySettingsTest {

    @Test
    public void settingsKeepWhatIsSet() throws Exception {
        DhcpDiscoverySettings s = new DhcpDiscoverySettings();
        s.setEnabled(true);
        s.setTrapRegistrationActive(true);
        s.setReadCommunity("ro-lab");
        s.setWriteCommunity("rw-lab");
        // The clone is taken before the read community changes. The copy keeping "ro-lab" shows
        // the two do not share state.
        DhcpDiscoverySettings copy = (DhcpDiscoverySettings) s.clone();
        s.setReadCommunity("changed");

        assertTrue(copy.getEnabled());
        assertTrue(copy.isTrapRegistrationActive());
        assertEquals("ro-lab", copy.getReadCommunity());
        assertEquals("rw-lab", copy.getWriteCommunity());
        // The id is always the fixed DHCP_DISCOVERY_SETTINGS constant.
        assertEquals(DhcpDiscoverySettings.DHCP_DISCOVERY_SETTINGS, copy.getId());
    }
}
