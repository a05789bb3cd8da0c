package com.calvator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NewJpegToMpegProcessorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Returns null if ffmpeg is not on PATH. home() then skips the test instead of failing it.
   */
  private static File findFfmpeg() {
    for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
      File f = new File(dir, "ffmpeg");
      if (f.canExecute()) {
        return f;
      }
    }
    return null;
  }

  /** a home folder as the product lays it out: the encoder script beside ffmpeg */
  private File home() throws Exception {
    File ffmpeg = findFfmpeg();
    assumeTrue("ffmpeg is not installed", ffmpeg != null);
    File home = tmp.newFolder("home");
    File script = new File(home, "nbClientMpegEncode");
    // COPY_ATTRIBUTES keeps the script's execute permission. ffmpeg is linked beside it, where the
    // processor's home is expected to hold both.
    Files.copy(new File("src/main/scripts/nbClientMpegEncode").toPath(), script.toPath(),
        StandardCopyOption.COPY_ATTRIBUTES);
    Files.createSymbolicLink(new File(home, "ffmpeg").toPath(), ffmpeg.toPath());
    return home;
  }

  private static byte[] jpeg(int rgb) throws Exception {
    // 64 x 48 with the left half in the given colour and the right half white.
    BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 48; y++) {
      for (int x = 0; x < 64; x++) {
        img.setRGB(x, y, x < 32 ? rgb : 0xffffff);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "jpg", out);
    return out.toByteArray();
  }

  @Test
  public void imagesAreEncodedIntoAnMpegWithTheScriptAndFfmpeg() throws Exception {
    File home = home();
    // The space in the name checks that paths with spaces reach the script intact.
    File output = new File(tmp.getRoot(), "camera 1.mpg");
    NewJpegToMpegProcessor processor = new NewJpegToMpegProcessor(home.getPath(), output);
    int[] colours = { 0xff0000, 0x00ff00, 0x0000ff };
    for (int rgb : colours) {
      byte[] img = jpeg(rgb);
      // Two spare bytes on each side check that the offset and length passed are honoured.
      byte[] padded = new byte[img.length + 4];
      System.arraycopy(img, 0, padded, 2, img.length);
      processor.addImageToStream(padded, 2, img.length);
    }
    processor.completeStream("2");

    byte[] mpeg = Files.readAllBytes(output.toPath());
    assertFalse(mpeg.length == 0);
    // MPEG program stream pack header
    assertEquals(0x000001ba, ((mpeg[0] & 0xff) << 24) | ((mpeg[1] & 0xff) << 16) | ((mpeg[2] & 0xff) << 8)
        | (mpeg[3] & 0xff));
  }

  @Test
  public void aFailedEncodeLeavesNoVideoAndThrowsNothing() throws Exception {
    File home = home();
    File output = new File(tmp.getRoot(), "empty.mpg");
    // With no images the encode fails. No exception escapes, and the output is missing or empty.
    new NewJpegToMpegProcessor(home.getPath(), output).completeStream("2");
    assertFalse(output.exists() && output.length() > 0);
  }
}
