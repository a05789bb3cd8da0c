package com.calvator.net.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvator.stub.ApplianceStub;
import com.calvator.util.NBConstants;

import java.io.File;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpTest {

    /**
     * The stub serves this variable set back for /xmlQuery.
     */
    private static final String VARS = "<variableset><variable id=\"temp\" value=\"21\"/></variableset>";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static ApplianceStub stub;
    private static String base;

    @BeforeClass
    public static void startStub() throws Exception {
        File vars = tmp.newFile("vars.xml");
        Files.write(vars.toPath(), VARS.getBytes(StandardCharsets.UTF_8));
        stub = new ApplianceStub(0, "admin", "secret", vars, tmp.newFolder("www"), 1000);
        stub.start();
        base = "http://127.0.0.1:" + stub.getPort();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
        // useHome changes the home directory, so it is reset to ".isxc" for later test classes.
        NBConstants.setHomeDirectory(".isxc");
    }

    private static void useHome(File dir) {
        // The home directory is given relative to user.home, so the temporary folder is expressed
        // that way.
        NBConstants.setHomeDirectory(Paths.get(System.getProperty("user.home")).relativize(dir.toPath()).toString());
    }

    /**
     * Binds a free port and closes it, so connecting to it should be refused.
     */
    private static int closedPort() throws Exception {
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        s.close();
        return s.getLocalPort();
    }

    @Test
    public void getAndPostWithBasicAuthentication() throws Exception {
        Http.addAuthentication("127.0.0.1", stub.getPort(), null, "admin", "secret");
        HttpResult get = Http.execute(new HttpHints(new URL(base + "/xmlQuery")));
        assertTrue(get.isSuccess());
        assertEquals(VARS, get.getResultString());
        assertEquals("admin", get.getUser());
        get.close();

        HttpHints hints = new HttpHints(new URL(base + "/xmlQuery"));
        hints.setMode(HttpHints.POST_MODE);
        hints.addParameter("query", "temp");
        HttpResult post = Http.execute(hints);
        assertEquals(200, post.getURLReturnCode());
        assertEquals(VARS.length(), post.getContentLength());
        assertEquals(VARS, post.getResultString());
        post.close();
    }

    /**
     * The 10 s limit fails the test if a rejected login keeps being retried instead of ending in
     * 401.
     */
    @Test(timeout = 10000)
    public void wrongPasswordIsUnauthorized() throws Exception {
        // A wrong password registered for the same host and port must end in 401, not success.
        Http.addAuthentication("127.0.0.1", stub.getPort(), null, "admin", "wrong");
        HttpResult result = Http.execute(new HttpHints(new URL(base + "/xmlQuery")));
        assertEquals(401, result.getURLReturnCode());
        assertTrue(result.isUnauthorized());
        assertFalse(result.isSuccess());
        assertEquals("Unauthorized", result.getURLReturnCodeString());
        result.close();

        // a wrong login in the hints is tried once, not again on every challenge
        HttpHints hints = new HttpHints(new URL(base + "/xmlQuery"));
        hints.setUser("admin");
        hints.setPassword("wrong");
        assertEquals(401, Http.execute(hints).getURLReturnCode());
    }

    @Test
    public void closedPortCannotConnect() throws Exception {
        HttpResult refused = Http.execute(new HttpHints(new URL("http://127.0.0.1:" + closedPort() + "/xmlQuery")));
        assertTrue(refused.cannotConnect());
        assertFalse(refused.isSuccess());
        assertEquals("Cannot connect", refused.getURLReturnCodeString());
    }

    @Test
    public void silentServerTimesOut() throws Exception {
        // The socket listens but never answers, so the connection opens and only the 500 ms read
        // timeout ends it.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        try {
            HttpHints hints = new HttpHints(new URL("http://127.0.0.1:" + silent.getLocalPort() + "/xmlQuery"));
            hints.setTimeout(500);
            assertTrue(Http.execute(hints).isTimeout());
        } finally {
            silent.close();
        }
    }

    @Test
    public void proxySettingsSavedLoadedAndUsed() throws Exception {
        // Settings are saved under one home and then cleared under another, so initialize must
        // read them back from the saved path.
        File saved = tmp.newFolder("saved");
        useHome(saved);
        Http.setProxyServer("127.0.0.1", stub.getPort());
        // The entries are a domain suffix and a CIDR range.
        Http.setNonProxyHosts(new String[] {".corp.example", "10.0.0.0/8"});
        Http.setUseProxy(true);
        useHome(tmp.newFolder("other"));
        Http.setNonProxyHosts(null);
        Http.setUseProxy(false);
        try {
            Http.initialize(saved.getPath(), false);
            assertTrue(Http.isUseProxy());
            assertFalse(Http.isProxied("10.1.2.3"));
            assertFalse(Http.isProxied("files.corp.example"));
            assertTrue(Http.isProxied("127.0.0.1"));

            // a host name goes to the proxy (the stand-in), not to the closed port named in the URL
            HttpHints hints = new HttpHints(new URL("http://localhost:" + closedPort() + "/xmlQuery"));
            hints.setUser("admin");
            hints.setPassword("secret");
            HttpResult result = Http.execute(hints);
            assertEquals(VARS, result.getResultString());
            result.close();

            // once a login is stored for an IP address, a name only the proxy can resolve still gets through
            for (String host : new String[] {"127.0.0.1", "rack7-appliance.invalid"}) {
                hints = new HttpHints(new URL("http://" + host + ":" + stub.getPort() + "/xmlQuery"));
                hints.setUser("admin");
                hints.setPassword("secret");
                result = Http.execute(hints);
                assertEquals(200, result.getURLReturnCode());
                result.close();
            }
        } finally {
            // Proxy settings are static, so they are reset for tests that connect directly.
            Http.setNonProxyHosts(null);
            Http.setUseProxy(false);
        }
    }

    @Test
    public void savedLoginIsLoadedAndForgotten() throws Exception {
        useHome(tmp.newFolder("home"));
        // Saving with true stores the login. Saving again with a null password and false removes
        // it.
        Http.saveAuthentication("10.1.2.3", "admin", "secret".toCharArray(), true);
        PasswordAuthentication auth = Http.loadAuthentication("10.1.2.3");
        assertEquals("admin", auth.getUserName());
        assertEquals("secret", new String(auth.getPassword()));
        assertNull(Http.loadAuthentication("10.9.9.9"));

        Http.saveAuthentication("10.1.2.3", "admin", null, false);
        assertNull(Http.loadAuthentication("10.1.2.3"));
    }
}
