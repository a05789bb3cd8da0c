package com.calvator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvator.net.url.FileUploadJob;
import com.calvator.net.url.Http;
import com.calvator.stub.ApplianceStub;
import com.obmenix.isxc.util.Host;
import com.obmenix.isxc.util.IPAddress;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BotzVerifierTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static ApplianceStub stub;
    private static Host host;

    @BeforeClass
    public static void startStub() throws Exception {
        File vars = tmp.newFile("vars.xml");
        // An empty variable set is enough for verify to succeed.
        Files.write(vars.toPath(), "<variableset/>".getBytes("UTF-8"));
        stub = new ApplianceStub(0, "admin", "secret", vars, tmp.newFolder("www"), 2500);
        stub.start();
        host = new Host("", new IPAddress("127.0.0.1"), stub.getPort(), false, false);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /**
     * The tests share one credential registry. The finally block puts the right password back, so
     * later tests do not run with "wrong".
     */
    @Test
    public void verifyGivesSuccessOrBadAuthentication() {
        Http.addAuthentication("127.0.0.1", stub.getPort(), null, "admin", "secret");
        assertEquals(BotzVerifier.SUCCESS, BotzVerifier.verify(host));
        Http.addAuthentication("127.0.0.1", stub.getPort(), null, "admin", "wrong");
        try {
            assertEquals(BotzVerifier.BAD_AUTHENTICATION, BotzVerifier.verify(host));
        } finally {
            Http.addAuthentication("127.0.0.1", stub.getPort(), null, "admin", "secret");
        }
    }

    @Test
    public void verifyGivesCannotConnectWhenDown() throws Exception {
        // Binding and closing at once leaves a port that nothing listens on, which gives
        // CANNOT_CONNECT.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        s.close();
        Host down = new Host("", new IPAddress("127.0.0.1"), s.getLocalPort(), false, false);
        assertEquals(BotzVerifier.CANNOT_CONNECT, BotzVerifier.verify(down));
    }

    @Test
    public void rebootMonitorSeesRebootEnd() throws Exception {
        Http.addAuthentication("127.0.0.1", stub.getPort(), null, "admin", "secret");
        File image = tmp.newFile("image.bin");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        // Posting to nbUpgradeCGI makes the stub answer "rebooting". run then blocks until the
        // monitor sees the reboot end, after which verify succeeds again.
        FileUploadJob upload = new FileUploadJob(host.createURL("/cgi-bin/nbUpgradeCGI"));
        upload.add("image", image);
        upload.run();
        assertEquals("rebooting", upload.getHttpResultString());

        RebootMonitor monitor = new RebootMonitor(host);
        monitor.run();
        assertTrue(monitor.doneRebooting());
        assertEquals(BotzVerifier.SUCCESS, BotzVerifier.verify(host));
    }
}
