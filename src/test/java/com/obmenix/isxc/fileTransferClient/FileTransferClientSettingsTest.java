package com.obmenix.isxc.fileTransferClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileTransferClientSettingsTest {

  @Test
  public void hostRangeMatchAndHiddenPassword() throws Exception {
    FileTransferClientSettings settings = new FileTransferClientSettings();
    assertEquals("apc", settings.getPassword());
    assertTrue(settings.getHostRangeCount() > 0);
    settings.setHostRange("10.1.2-4.*");
    settings.setPassword("s3cret!");
    assertTrue(settings.containsHost("10.1.3.77"));
    assertFalse(settings.containsHost("10.1.5.77"));
    assertFalse(settings.containsHost("10.2.3.77"));
    assertEquals(3 * 254, settings.getHostRangeCount());
    assertEquals("s3cret!", settings.getPassword());
    assertFalse(settings.toString(), settings.toString().contains("s3cret!"));
    FileTransferClientSettings copy = settings.clone();
    assertEquals(settings, copy);
    assertEquals("s3cret!", copy.getPassword());
  }

  @Test
  public void hostWithOtherOctetCountDoesNotMatch() {
    FileTransferClientSettings settings = new FileTransferClientSettings();
    assertTrue(settings.containsHost("192.168.0.1"));
    assertFalse(settings.containsHost("192.168.0"));
  }
}
