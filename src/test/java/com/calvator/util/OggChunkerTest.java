package com.calvator.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    // a minute of a 440 Hz tone with a beep each second: the beeps make libvorbis mix short and long blocks
    ffmpeg("-f", "lavfi", "-i", "sine=f=440:beep_factor=4:d=60", "-c:a", "libvorbis", in.getPath());
    int original = OggUtils.getDuration(FileUtils.readRawContents(in));
    assertEquals(60000, original, 50);

    RunMain chunker = RunMain.run(dir, OggChunker.class, in.getPath());
    assertEquals(chunker.err, 0, chunker.exit);
    // 60 s in 25 s chunks gives x1 and x2 of 25 s and x3 with the rest.
    assertTrue(new File(dir, "x3.ogg").isFile());
    assertEquals(25000, OggUtils.getDuration(FileUtils.readRawContents(new File(dir, "x1.ogg"))), 50);

    RunMain stitcher = RunMain.run(dir, OggStitcher.class, "out.ogg", "x1.ogg", "x2.ogg", "x3.ogg");
    assertEquals(stitcher.err, 0, stitcher.exit);
    int stitched = OggUtils.getDuration(FileUtils.readRawContents(new File(dir, "out.ogg")));
    assertEquals(original, stitched, 100);

    // Chunk i holds the input from the cut at (i - 1) * 25 s: its first two packets repeat the last two
    // of chunk i - 1 and their granule positions put what they decode before the cut at negative times.
    byte[] pcm = pcm(in);
    for (int i = 1; i <= 3; i++) {
      byte[] chunk = pcm(new File(dir, "x" + i + ".ogg"));
      // The factors take the tone as one channel at 44100 Hz, 2 bytes per sample. For i = 2 that
      // is 25 * 44100 * 2 = 2,205,000 bytes.
      int from = (i - 1) * 25 * 44100 * 2;
      assertArrayEquals("x" + i + ".ogg", Arrays.copyOfRange(pcm, from, from + chunk.length), chunk);
    }
    // The stitched file holds the input's packets from the first on, so it decodes to the input from
    // sample 0 (in both, the first packet decodes to nothing); its end is not trimmed, so it runs longer.
    byte[] joined = pcm(new File(dir, "out.ogg"));
    assertArrayEquals("out.ogg", pcm, Arrays.copyOfRange(joined, 0, pcm.length));
  }

  /** 16-bit PCM of an Ogg file, without the samples its granule positions put before time 0 */
  private static byte[] pcm(File ogg) throws Exception {
    File raw = new File(ogg.getPath() + ".raw");
    // atrim=start=0 drops the samples at negative granule times, so chunks line up with the input.
    ffmpeg("-i", ogg.getPath(), "-af", "atrim=start=0", "-f", "s16le", raw.getPath());
    return FileUtils.readRawContents(raw);
  }

  private static void ffmpeg(String... args) throws Exception {
    List<String> cmd = new ArrayList<String>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
    cmd.addAll(Arrays.asList(args));
    // inheritIO shows ffmpeg's errors in the test output, and a nonzero exit fails the test.
    assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
  }

  @Test
  public void bytesThatAreNotOggAreRefusedWithTheReason() throws Exception {
    // Bytes that are not Ogg give -1 rather than an exception.
    assertEquals(-1, OggUtils.getDuration("not an ogg file".getBytes()));
    File text = tmp.newFile("notes.txt");
    Files.write(text.toPath(), "not an ogg file".getBytes());
    RunMain chunker = RunMain.run(tmp.getRoot(), OggChunker.class, text.getPath());
    assertTrue(chunker.out, chunker.out.contains("Input not Ogg audio"));
  }
}
