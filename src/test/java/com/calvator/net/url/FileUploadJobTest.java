package com.calvator.net.url;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvator.stub.ApplianceStub;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUploadJobTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ApplianceStub stub;
    private URL cgi;

    @Before
    public void startStub() throws Exception {
        File vars = tmp.newFile("vars.xml");
        stub = new ApplianceStub(0, "admin", "secret", vars, tmp.newFolder("www"), 500);
        stub.start();
        // The stub's login is registered with Http for its host and port, in addition to the job's
        // own user and password.
        Http.addAuthentication("127.0.0.1", stub.getPort(), null, "admin", "secret");
        cgi = new URL("http://127.0.0.1:" + stub.getPort() + "/cgi-bin/nbUpgradeCGI");
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    private File file(String name, byte[] content) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), content);
        return f;
    }

    @Test
    public void uploadsTwoFilesAndAField() throws Exception {
        // Bytes are i*31 cut to a byte. Since 31 is odd, every byte value occurs, so any dropped
        // or reordered byte shows.
        byte[] rom = new byte[40000];
        for (int i = 0; i < rom.length; i++) {
            rom[i] = (byte) (i * 31);
        }
        // The content holds CRLF and a line opening with "--", like a multipart boundary, so the
        // upload must not cut the file at these bytes.
        byte[] boot = "\r\n--boot loader\r\n".getBytes("ISO-8859-1");
        FileUploadJob job = new FileUploadJob(cgi);
        job.add("rom", file("rom.bin", rom));
        job.add("boot", file("boot.bin", boot));
        job.add("note", "upgrade");
        job.setUser("admin");
        job.setPassword("secret");
        job.run();

        assertTrue(String.valueOf(job.getThrowable()), job.isSuccess());
        assertEquals(200, job.getURLReturnCode());
        assertEquals("rebooting", job.getHttpResultString());
        Map<String, byte[]> received = stub.getUpload();
        assertArrayEquals(rom, received.get("rom"));
        assertArrayEquals(boot, received.get("boot"));
        assertArrayEquals("upgrade".getBytes("ISO-8859-1"), received.get("note"));
    }

    @Test
    public void emptyFileIsRejected() throws Exception {
        FileUploadJob job = new FileUploadJob(cgi);
        // A zero-length file is refused before sending: the result names the file and the stub
        // receives nothing.
        job.add("rom", file("rom.bin", new byte[0]));
        job.setUser("admin");
        job.setPassword("secret");
        job.run();

        assertEquals("error: file rom.bin is empty", job.getHttpResultString());
        assertTrue(stub.getUpload().isEmpty());
    }
}
