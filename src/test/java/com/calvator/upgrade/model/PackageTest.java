package com.calvator.upgrade.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvator.stub.ApplianceStub;
import com.calvator.util.NBVersion;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PackageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File pkg(String name, String version, String upgradeFrom) throws Exception {
        DependencySet deps = new DependencySet();
        deps.put("OS", new NBVersion("2.0.0"));
        deps.put("APP", new NBVersion("3.1.4"));
        InfoSet info = new InfoSet();
        info.addFile(new InfoFile("notes.txt", InfoFile.DISPLAY_NOTES));
        ObsoleteSet obsolete = new ObsoleteSet();
        obsolete.addFile(new ObsoleteFile("old.rpm"));
        String xml = "<package id=\"BW\" dir=\"bw\" description=\"BotzWare\" reboot=\"yes\">\n"
            + "  <version value=\"" + version + "\" build=\"7\" ostype=\"linux\"/>\n"
            + (upgradeFrom == null ? "" : "  <upgradefrom><version value=\"" + upgradeFrom
                + "\" ostype=\"linux\"/></upgradefrom>\n")
            + "  <fileset order=\"1\" type=\"rpm\"><file name=\"bw.rpm\" size=\"300\" md5=\"ab\"/></fileset>\n"
            + deps.toXml() + info.toXml() + obsolete.toXml()
            + "</package>\n";
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), xml.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void packageReadFromFileAndOverHttp() throws Exception {
        File www = tmp.newFolder("www");
        File file = pkg("www/pkg.xml", "4.6.1", "4.5.0");
        Package local = new Package(file);
        assertEquals("BW", local.getId());
        assertEquals("4.6.1", local.getVersion().toString());
        assertTrue(local.isRebootRequired());
        assertEquals(1, local.getInstallSets().size());
        assertEquals(300, local.getPkgFile("1/bw.rpm").getSize());
        // each <depend> keeps its own version
        assertEquals("2.0.0", local.getDependencySet().get("OS").toString());
        assertEquals("3.1.4", local.getDependencySet().get("APP").toString());
        assertEquals("notes.txt", local.getInfoSet().getInfoFile(InfoFile.DISPLAY_NOTES).getName());

        ApplianceStub stub = new ApplianceStub(0, "", "", tmp.newFile("vars.xml"), www, 0);
        stub.start();
        try {
            Package remote = new Package("http://127.0.0.1:" + stub.getPort() + "/pkg.xml");
            assertEquals("BW", remote.getId());
            assertEquals(0, remote.getVersion().compareTo(local.getVersion(), true));
            try {
                new Package("http://127.0.0.1:" + stub.getPort() + "/missing/pkg.xml");
                fail("a missing pkg.xml (404) is an UpgradeException");
            } catch (UpgradeException e) {
                // expected
            }
        } finally {
            stub.stop();
        }
    }

    @Test
    public void upgradeRulesAndStatus() throws Exception {
        Package installed = new Package(pkg("installed.xml", "4.5.0", null));
        Package next = new Package(pkg("next.xml", "4.6.1", "4.5.0"));
        Package fromOther = new Package(pkg("other.xml", "4.7.0", "4.4.0"));
        assertTrue(next.isUpgradeFor(installed));
        assertFalse(fromOther.isUpgradeFor(installed));
        assertFalse(installed.isUpgradeFor(next));

        UpgradeStatus status = new UpgradeStatus(UpgradeStatus.UpgradeType.BOTZ);
        status.setInstalledPackages(Collections.singletonList(installed));
        status.setDownloadedPackages(null);
        status.setAvailablePackages(Arrays.asList(fromOther, next));
        assertSame(next, status.getUpgradePackage(installed));
        assertEquals(PackageStatus.AVAILABLE, status.getPackageStatus(next));
        assertEquals(PackageStatus.INSTALLED, status.getPackageStatus(installed));
        assertNull(status.getUpgradePackage(next));
        status.setInstalledPackages(Collections.<Package>emptyList());
        assertEquals(Collections.singletonList(fromOther), status.getAllPackages());
    }

    @Test
    public void defaultStatusKeepsBothKinds() throws Exception {
        Package installed = new Package(pkg("installed.xml", "4.5.0", null));
        Package next = new Package(pkg("next.xml", "4.6.1", "4.5.0"));
        Package isxc = new Package("isxc.xml", new ByteArrayInputStream(
            "<package id=\"ISXC\" dir=\"isxc\" description=\"ISXC\"><version value=\"5.0.0\"/></package>".getBytes("UTF-8")));
        UpgradeStatus status = new UpgradeStatus();
        status.setInstalledPackages(Arrays.asList(installed, isxc));
        status.setAvailablePackages(Collections.singletonList(next));
        assertEquals(2, status.getInstalledPkgVersions().size());
        assertSame(next, status.getUpgradePackage(installed));
    }

    @Test
    public void packageListReadChangedWritten() throws Exception {
        File list = tmp.newFile("packages.lst");
        Files.write(list.toPath(), "# packages\nbw-4.6.1.tar.gz\nos-2.0.0.tar.gz\n".getBytes("UTF-8"));
        PackageList packages = new PackageList(list);
        assertEquals(Arrays.asList("bw-4.6.1.tar.gz", "os-2.0.0.tar.gz"), packages.getPackageFiles());

        packages.removePackageFile("os-2.0.0.tar.gz");
        packages.addPackageFile("app-3.1.4.tar.gz");
        File out = new File(tmp.getRoot(), "out/packages.lst");
        packages.writeToFile(out.getPath());
        assertEquals(Arrays.asList("bw-4.6.1.tar.gz", "app-3.1.4.tar.gz"),
            new PackageList(out.getPath()).getPackageFiles());
    }

    @Test(expected = UpgradeException.class)
    public void packageWithoutVersionIsRejected() throws Exception {
        File f = tmp.newFile("bad.xml");
        Files.write(f.toPath(), "<package id=\"BW\" dir=\"bw\" description=\"x\"/>".getBytes("UTF-8"));
        new Package(f);
    }
}
