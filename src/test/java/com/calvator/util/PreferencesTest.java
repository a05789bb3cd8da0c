package com.calvator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void valuesMapsAndListsSurviveSaveAndLoad() throws Exception {
    Preferences prefs = new Preferences();
    // Quotes, "&" and "<" must survive XML escaping.
    prefs.put("title", "A & B <\"x\">");
    prefs.putBoolean("metric", true);
    // The value is too large for an int, so putLong must keep all 64 bits.
    prefs.putLong("since", 1700000000000L);
    Preferences window = new Preferences();
    window.putInt("width", 640);
    prefs.putMap("window", window);
    prefs.putList("recent", Arrays.asList("10.1.2.3", "nb-server"));
    File file = new File(tmp.getRoot(), "prefs.xml");
    prefs.save(file);

    Preferences loaded = new Preferences();
    loaded.load(file);
    assertEquals("A & B <\"x\">", loaded.get("title", null));
    assertTrue(loaded.getBoolean("metric", false));
    assertEquals(1700000000000L, loaded.getLong("since", 0));
    assertEquals(640, loaded.getMap("window").getInt("width", 0));
    assertEquals(Arrays.asList("10.1.2.3", "nb-server"), loaded.getList("recent"));
    // Equality covers the nested map and the list too.
    assertEquals(prefs, loaded);
  }

  @Test
  public void missingFileAndWrongRootLoadNothing() {
    Preferences prefs = new Preferences();
    // A missing file and a root other than the expected one both load nothing and throw nothing.
    prefs.load(new File(tmp.getRoot(), "none.xml"));
    prefs.load(new ByteArrayInputStream("<other><property name=\"a\" value=\"b\"/></other>".getBytes()));
    assertFalse(prefs.containsKey("a"));
    assertTrue(prefs.isEmpty());
  }
}
