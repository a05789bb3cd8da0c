package com.calvator.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSLTest {

  /** self-signed EC certificate made once with keytool, valid for 100 years */
  static final String PEM = "-----BEGIN CERTIFICATE-----\n"
      + "MIIB8TCCAZagAwIBAgIJAP+laesfwJq3MAoGCCqGSM49BAMCMGsxCzAJBgNVBAYT\n"
      + "AlVTMQswCQYDVQQIEwJUWDEPMA0GA1UEBxMGQXVzdGluMREwDwYDVQQKEwhDYWx2\n"
      + "YXRvcjEMMAoGA1UECxMDTGFiMR0wGwYDVQQDExRuYi1hcHBsaWFuY2UuZXhhbXBs\n"
      + "ZTAgFw0yNjEyMTAyMTExMTZaGA8yMTI2MTExNjIxMTExNlowazELMAkGA1UEBhMC\n"
      + "VVMxCzAJBgNVBAgTAlRYMQ8wDQYDVQQHEwZBdXN0aW4xETAPBgNVBAoTCENhbHZh\n"
      + "dG9yMQwwCgYDVQQLEwNMYWIxHTAbBgNVBAMTFG5iLWFwcGxpYW5jZS5leGFtcGxl\n"
      + "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEB5Dba7tq5a8Tf2n01dQZuyfY0ac/\n"
      + "RpvGwq1GVqiUWmAL42xqkya7lCCrZ9sSd6+tEs1NF/2bQCT4503uJvuez6MhMB8w\n"
      + "HQYDVR0OBBYEFO1Cq2E/XwlNoyqp9o8SH12J1v5FMAoGCCqGSM49BAMCA0kAMEYC\n"
      + "IQCIgR5+p95mn++0NAp74Vls3wGw599Tdd5OaSTi8o5OAQIhANRCcD+u/CBiIQLf\n"
      + "rZlS6mbqGaBmgzDHaR1LHHi7niy3\n"
      + "-----END CERTIFICATE-----\n";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void certificateIsAddedListedAndRemovedFromTheKeystoreFile() throws Exception {
    SSL.initialize(new File(tmp.getRoot(), "nbkeystore"), false);
    final AtomicInteger updates = new AtomicInteger();
    KeyStoreListener listener = new KeyStoreListener() {
      public void keyStoreEvent(KeyStoreEvent event) {
        updates.incrementAndGet();
      }
    };
    SSL.addKeyStoreListener(listener);
    try {
      SSLCertificate cert = new SSLCertificate(PEM);
      assertFalse(SSL.list(true).contains("appliance"));

      SSL.add("appliance", cert, true, false);
      assertTrue(SSL.list(true).contains("appliance"));
      assertTrue(SSL.isCertificateEntry("appliance"));
      assertEquals(cert.getSHA1(), SSL.getAll().get("appliance").getSHA1());

      SSL.remove("appliance", false);
      assertFalse(SSL.list(true).contains("appliance"));
      assertFalse(SSL.list(false).contains("appliance"));
      assertEquals(2, updates.get());
    } finally {
      SSL.removeKeyStoreListener(listener);
    }
  }

  @Test
  public void anUnreadableKeystoreFileIsNotOverwritten() throws Exception {
    File file = new File(tmp.getRoot(), "nbkeystore");
    SSL.initialize(file, false);
    SSL.add("appliance", new SSLCertificate(PEM), true, false);
    byte[] cut = Arrays.copyOf(Files.readAllBytes(file.toPath()), (int) file.length() / 2);
    Files.write(file.toPath(), cut);
    try {
      SSL.add("second", new SSLCertificate(PEM), true, false);
      fail("the cut keystore was replaced");
    } catch (SSLException e) {
      assertArrayEquals(cut, Files.readAllBytes(file.toPath()));
    }
  }

  @Test
  public void pemTextGivesFingerprintsAndNames() throws Exception {
    SSLCertificate cert = new SSLCertificate(PEM);
    assertEquals("B6:1F:0A:08:E3:96:F5:B4:B6:FD:A2:94:30:C9:69:6C:DB:40:3C:AD", cert.getSHA1());
    assertEquals("40:65:D3:D0:F8:84:B8:E1:19:68:CF:95:16:F2:33:FB", cert.getMD5());
    assertTrue(cert.isSelfSigned());
    assertEquals("nb-appliance.example", cert.getIssuedTo().getCommonName());
    assertEquals("Calvator", cert.getIssuedTo().getOrganization());
    assertEquals(PEM, cert.getPEM());
  }

  @Test(expected = SSLChainedCertificateException.class)
  public void chainedCertificatesAreRefused() throws Exception {
    new SSLCertificate(PEM + PEM);
  }

  @Test
  public void configIsSavedAsAnOpenSslRequestAndReadBack() throws Exception {
    SSLConfig config = new SSLConfig("nb.example", "Calvator", "Lab", "Austin", "TX", "US", "ops@example.com",
        SSLKeyLength.LEN_3072);
    File file = new File(tmp.getRoot(), "req.cnf");
    config.save(file);
    String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    assertTrue(text.startsWith("[req]\nprompt=no\ndefault_bits=3072\n"));
    assertTrue(text.contains("DNS.0=nb.example\n"));

    SSLConfig loaded = new SSLConfig(file);
    assertEquals(config.toString(), loaded.toString());
    assertEquals(3072, loaded.getKeyLength());
  }
}
