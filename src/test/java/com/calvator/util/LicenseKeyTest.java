package com.calvator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseKeyTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void mainRefusesKeyThatDoesNotDecode() throws Exception {
    // A key that fails to decode is reported on standard output, yet main still exits 0.
    RunMain r = RunMain.run(tmp.getRoot(), LicenseKey.class, "0123456789ABC");
    assertEquals(0, r.exit);
    assertEquals("ERROR: com.calvator.util.LicenseKeyInvalidException: bad license key", r.out.trim());
  }

  @Test
  public void keyOfWrongLengthOrLettersIsRefused() {
    // The first key is a character shorter than the one above; the second has a "W" in it.
    String[] bad = { "0123456789AB", "0123456789ABW" };
    for (String key : bad) {
      try {
        new LicenseKey(key);
        fail(key);
      } catch (LicenseKeyInvalidException e) {
        assertEquals("bad license key", e.getMessage());
      }
    }
  }
}
