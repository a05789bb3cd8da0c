package com.calvator.upgrades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvator.net.url.Http;
import com.calvator.stub.ApplianceStub;
import com.calvator.xfer.settings.BotzWareInfoContainer;
import com.obmenix.isxc.util.Host;
import com.obmenix.isxc.util.IPAddress;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the upgrade code against a local appliance stub serving the release files written in
 * startStub.
 */
public class UpgradeSystemTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static ApplianceStub stub;
    private static String site;

    private static void write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    @BeforeClass
    public static void startStub() throws Exception {
        File www = tmp.newFolder("www");
        // Fields are colon-separated and the last holds comma-separated models. The "#" line is
        // skipped, which is why three releases are read.
        write(www, "master.release.nbc", "Release 4.6:4.6:true:4.6:500\n"
            + "Release 4.5:4.5:true:4.5:500,550\n"
            + "Server 5.0:5.0:false:5.0:2000\n"
            + "# a comment line\n");
        write(www, "4.5/raptor.version", "rootVersion=4.5.0\ndescription="
            + Base64.getEncoder().encodeToString("Release four five".getBytes("UTF-8")) + "\n");
        // Only 4.6 gives a bootVersion, so getLatestRaptor is checked reading both image versions.
        write(www, "4.6/raptor.version", "rootVersion=4.6.1\nbootVersion=2.0\n");
        File vars = tmp.newFile("vars.xml");
        stub = new ApplianceStub(0, "admin", "secret", vars, www, 2500);
        stub.start();
        // Credentials are registered for the stub's own port before any request is made to site.
        Http.addAuthentication("127.0.0.1", stub.getPort(), null, "admin", "secret");
        site = "http://127.0.0.1:" + stub.getPort();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Test
    public void releasesAreReadFromTheSite() throws Exception {
        List<Release> known = UpgradeSystem.getKnownReleases(site);
        // 4.5 comes first although it is listed after 4.6, so the list is ordered by version and
        // not by file order.
        assertEquals(3, known.size());
        assertEquals("4.5", known.get(0).getMajorVersion());
        assertEquals("5.0", known.get(2).getMajorVersion());

        // Only Release 4.5 lists model 550.
        List<Release> for550 = UpgradeSystem.getKnownReleasesForThisModel(site, "550");
        assertEquals(1, for550.size());
        assertEquals("Release 4.5", for550.get(0).getDescription());

        List<BotzWareInfoContainer> bw = UpgradeSystem.getAvailableBWUpgrades(site);
        // Two entries: 5.0 has no raptor.version file. The Base64 description comes back decoded.
        assertEquals(2, bw.size());
        assertEquals("4.5.0", bw.get(0).getVersion().toString());
        assertEquals("Release four five", bw.get(0).getDescription());
        assertEquals("4.6.1", bw.get(1).getVersion().toString());

        // known.get(1) is 4.6 after sorting.
        RaptorVersion latest = UpgradeSystem.getInstance().getLatestRaptor(site, false, known.get(1));
        assertEquals("4.6.1", latest.getRootImgVersion());
        assertEquals("2.0", latest.getBootImgVersion());
    }

    @Test
    public void releasesCompareByTheNumberOfTheirMajorVersion() {
        Release older = new Release("Release 6.2r2:6.2r2:true:6.2r2:500");
        Release newer = new Release("Release 6.3r1:6.3r1:true:6.3r1:500");
        // The text after "r" is left out of the float: "6.2r2" gives 6.2.
        assertEquals(6.2f, older.getMajorVersionFloat(), 0f);
        assertTrue(older.compareTo(newer) < 0);
    }

    @Test(expected = BadConnectionException.class)
    public void missingReleaseFileIsABadConnection() throws Exception {
        // A missing release file throws rather than giving an empty list.
        UpgradeSystem.getKnownReleases(site, "missing.release.nbc");
    }

    /**
     * Callbacks may arrive on another thread, hence the synchronized list. Completion, abort and
     * final error each end the wait.
     */
    private static class Recorder implements UpgradeListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch end = new CountDownLatch(1);

        public void upgradeProgressSoFar(InstallInfo info, int percent) {
            events.add("progress " + percent);
        }

        public void upgradeErrored(InstallInfo info, String errorText) {
            events.add("errored");
        }

        public void upgradeErroredFinal(InstallInfo info, String errorText) {
            events.add("final " + errorText);
            end.countDown();
        }

        public void upgradeStarted(InstallInfo info) {
            events.add("started");
        }

        public void upgradeComplete(InstallInfo info) {
            events.add("complete");
            end.countDown();
        }

        public void upgradeAborted(InstallInfo info) {
            events.add("aborted");
            end.countDown();
        }
    }

    /**
     * performUpgrade only reports that the upgrade began. The outcome comes through the listener,
     * waited on for up to 60 s.
     */
    private static Recorder upgrade(byte[] rom, byte[] boot) throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, "rom.bin").toPath(), rom);
        Files.write(new File(dir, "boot.bin").toPath(), boot);
        Recorder recorder = new Recorder();
        InstallInfo info = new InstallInfo(new Host("", new IPAddress("127.0.0.1"), stub.getPort(), false, false),
            recorder, Logger.getLogger(UpgradeSystemTest.class));
        info.setSourceDirectory(dir.getPath());
        info.setSourceFile("rom.bin");
        info.setDestFile("rom");
        info.setSourceFile2("boot.bin");
        info.setDestFile2("boot");
        info.setUser("admin");
        info.setPassword("secret");
        assertTrue(UpgradeSystem.getInstance().performUpgrade(info));
        if (!recorder.end.await(60, TimeUnit.SECONDS)) {
            fail("upgrade did not end: " + recorder.events);
        }
        return recorder;
    }

    @Test
    public void model500UpgradeSendsBothFilesAndWaitsOutTheReboot() throws Exception {
        byte[] rom = {1, 2, 3, 4, 5};
        byte[] boot = {9, 8, 7};
        Recorder recorder = upgrade(rom, boot);
        assertEquals("complete", recorder.events.get(recorder.events.size() - 1));
        assertTrue(recorder.events.contains("progress 99"));
        assertTrue(recorder.events.contains("progress -200"));
        assertArrayEquals(rom, stub.getUpload().get("rom"));
        assertArrayEquals(boot, stub.getUpload().get("boot"));
    }

    @Test
    public void rejectedFileEndsInTheErrorCallback() throws Exception {
        // The empty boot file is refused. An error is reported and the run ends aborted, not
        // complete.
        Recorder recorder = upgrade(new byte[] {1, 2, 3}, new byte[0]);
        assertTrue(recorder.events.toString(), recorder.events.contains("errored"));
        assertEquals("aborted", recorder.events.get(recorder.events.size() - 1));
    }
}
