package com.calvator.xfer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ServerSettingsTest {

    @Test
    public void ntpServerAndPeerLines() throws Exception {
        NTPSettings ntp = new NTPSettings();
        ntp.addNTPServer("127.0.0.1");
        ntp.setNTPServerKey("127.0.0.1", 5);
        ntp.setNTPServerIBurstMode("127.0.0.1");
        ntp.setNTPServerVersion("127.0.0.1", 3);
        ntp.setNTPServerMaxPoll("127.0.0.1", 12);
        ntp.setNTPServerKey("unknown", 6);
        ntp.setNTPPreferredPeer("peer1");
        ntp.setNTPPeerMinPoll("peer1", 4);

        assertEquals(1, ntp.getServerCount());
        assertEquals("server 127.0.0.1 key 5 iburst version 3 maxpoll 12\n", ntp.getServerConfigs());
        assertEquals("peer peer1 prefer minpoll 4\n", ntp.getPeerConfigs());
        ntp.setNTPPreferredServer("127.0.0.2");
        ntp.removeNTPServer("127.0.0.1");
        assertEquals("server 127.0.0.2 prefer\n", ntp.getServerConfigs());
        // settings with servers and peers serialize
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(ntp);
    }

    @Test
    public void diskArrayWriteStatusGradation() {
        DiskArrayStatus status = new DiskArrayStatus(2);
        status.setWriteStatusUser(DiskArrayStatus.WRITE_STAT_WARN);
        assertTrue(status.isWriteStatusUserGreaterThan(DiskArrayStatus.WRITE_STAT_GOOD));
        assertTrue(status.isWriteStatusUserGreaterThan(DiskArrayStatus.WRITE_STAT_NSUP));
        assertFalse(status.isWriteStatusUserGreaterThan(DiskArrayStatus.WRITE_STAT_FAIL));
        status.setWriteStatusUser(DiskArrayStatus.WRITE_STAT_NSUP);
        assertFalse(status.isWriteStatusUserGreaterThan(DiskArrayStatus.WRITE_STAT_GOOD));
    }

    @Test
    public void ifConfigCompareAndClone() {
        IfConfig eth0 = new IfConfig("eth0");
        eth0.setIpAddress("127.0.0.1");
        IfConfig copy = eth0.clone();
        assertNotSame(eth0, copy);
        assertEquals(eth0, copy);
        assertEquals(0, eth0.compareTo(copy));
        copy.setEnabled(false);
        assertEquals(1, eth0.compareTo(copy));
        assertEquals("eth0{127.0.0.1/,enabled}", eth0.toString());

        IfConfig noIp = new IfConfig("eth0");
        noIp.setIpAddress(null);
        IfConfig eth1 = new IfConfig("eth1");
        List<IfConfig> all = Arrays.asList(eth1, eth0, noIp);
        java.util.Collections.sort(all);
        assertEquals(Arrays.asList(noIp, eth0, eth1), all);
    }

    @Test
    public void resultContainerSuccess() {
        assertTrue(new ResultContainer("done").isSuccess());
        ResultContainer failed = new ResultContainer();
        failed.setNlsErrorMsg("db.failed");
        assertFalse(failed.isSuccess());
        ResultContainer problem = new ResultContainer();
        problem.setProblem(new IllegalStateException());
        assertFalse(problem.isSuccess());
    }
}
