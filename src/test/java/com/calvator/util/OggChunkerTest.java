package com.calvator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OggChunkerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void chunksStitchBackToTheSameDuration() throws Exception {
    File dir = tmp.getRoot();
    File in = new File(dir, "in.ogg");
    InputStream res = getClass().getResourceAsStream("tone60s.ogg");
    OutputStream out = new FileOutputStream(in);
    byte[] buf = new byte[8192];
    for (int n; (n = res.read(buf)) > 0;) {
      out.write(buf, 0, n);
    }
    out.close();
    res.close();
    int original = OggUtils.getDuration(FileUtils.readRawContents(in));
    assertEquals(60000, original, 50);

    RunMain chunker = RunMain.run(dir, OggChunker.class, in.getPath());
    assertEquals(chunker.err, 0, chunker.exit);
    assertTrue(new File(dir, "x3.ogg").isFile());
    assertEquals(25000, OggUtils.getDuration(FileUtils.readRawContents(new File(dir, "x1.ogg"))), 50);

    RunMain stitcher = RunMain.run(dir, OggStitcher.class, "out.ogg", "x1.ogg", "x2.ogg", "x3.ogg");
    assertEquals(stitcher.err, 0, stitcher.exit);
    int stitched = OggUtils.getDuration(FileUtils.readRawContents(new File(dir, "out.ogg")));
    assertEquals(original, stitched, 100);
  }

  @Test
  public void durationOfBytesThatAreNotOggIsMinusOne() {
    assertEquals(-1, OggUtils.getDuration("not an ogg file".getBytes()));
  }
}
