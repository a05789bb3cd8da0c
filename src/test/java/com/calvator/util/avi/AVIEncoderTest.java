package com.calvator.util.avi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.calvator.util.FileUtils;
import com.calvator.util.JpegToAVIProcessor;
import com.calvator.util.RunMain;

public class AVIEncoderTest {

  private static final long T0 = 1700000000000L;

  private static KeyPair keys;

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @BeforeClass
  public static void makeKey() throws Exception {
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    gen.initialize(1024);
    keys = gen.generateKeyPair();
  }

  /** A JPEG as the appliance writes it: JFIF APP0, then a COM segment nbID=id/utc-ms. */
  static byte[] jpeg(long ts, Color color) throws Exception {
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(color);
    g.fillRect(0, 0, 16, 16);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageIO.write(img, "jpg", bytes);
    byte[] b = bytes.toByteArray();
    int app0End = 4 + ((b[4] & 0xff) << 8 | (b[5] & 0xff));
    byte[] text = ("nbID=00C0B7000001/" + ts).getBytes("UTF-8");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(b, 0, app0End);
    out.write(new byte[] { (byte) 0xff, (byte) 0xfe, 0, (byte) (text.length + 2) });
    out.write(text);
    out.write(b, app0End, b.length - app0End);
    return out.toByteArray();
  }

  private static void putInt(ByteArrayOutputStream out, int v) {
    for (int i = 0; i < 4; i++) {
      out.write(v >> (8 * i));
    }
  }

  /** One signature record over the frames as the AVI holds them (APP0 marked AVI1, padded to 4 bytes). */
  static byte[] sigBlock(String camsn, long sigts, long prevsigts, long[] ts, byte[][] frames) throws Exception {
    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
    StringBuilder deltas = new StringBuilder();
    for (int i = 0; i < frames.length; i++) {
      byte[] f = Arrays.copyOf(frames[i], (frames[i].length + 3) / 4 * 4);
      System.arraycopy("AVI1".getBytes("US-ASCII"), 0, f, 6, 4);
      sha1.update(f);
      if (i > 0) {
        deltas.append(Long.toHexString(ts[i] - ts[i - 1])).append(' ');
      }
    }
    String hash = String.format("%040X", new BigInteger(1, sha1.digest()));
    String lines = "botsn=BOT1\ncamsn=" + camsn + "\nsigts=" + Long.toHexString(sigts) + "\n"
        + (prevsigts > 0 ? "prevsigts=" + Long.toHexString(prevsigts) + "\n" : "")
        + "imgts0=" + Long.toHexString(ts[0]) + "\nimgtsn=" + deltas.toString().trim() + "\nimgsha1=" + hash + "\n";
    byte[] data = lines.getBytes("UTF-8");
    Signature s = Signature.getInstance("SHA1withRSA");
    s.initSign(keys.getPrivate());
    s.update(data);
    byte[] sig = s.sign();
    byte[] mod = ((RSAPublicKey) keys.getPublic()).getModulus().toByteArray();
    mod = mod[0] == 0 ? Arrays.copyOfRange(mod, 1, mod.length) : mod;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write("LIST".getBytes("US-ASCII"));
    putInt(out, 12 + mod.length + 16 + data.length + sig.length);
    out.write("nbSL".getBytes("US-ASCII"));
    putInt(out, 1);
    putInt(out, mod.length);
    out.write(mod);
    out.write("nbSB".getBytes("US-ASCII"));
    putInt(out, 16 + data.length + sig.length);
    putInt(out, data.length);
    putInt(out, sig.length);
    out.write(data);
    out.write(sig);
    return out.toByteArray();
  }

  private File write(String name, byte[] data) throws Exception {
    File f = tmp.newFile(name);
    FileUtils.writeContents(f, data);
    return f;
  }

  @Test
  public void signedAviIsValidUntilAFrameChanges() throws Exception {
    long[] ts = { T0, T0 + 1000, T0 + 2000 };
    Color[] colors = { Color.RED, Color.GREEN, Color.BLUE };
    byte[][] frames = new byte[3][];
    String[] args = { "-output", "out.avi", "-sig", "sig.blk", "", "", "" };
    for (int i = 0; i < 3; i++) {
      frames[i] = jpeg(ts[i], colors[i]);
      args[4 + i] = write("img" + i + ".jpg", frames[i]).getName();
    }
    write("sig.blk", sigBlock("CAM1", T0 + 3000, 0, ts, frames));

    File dir = tmp.getRoot();
    RunMain enc = RunMain.run(dir, AVIEncoder.class, args);
    assertEquals(enc.err, 0, enc.exit);
    assertTrue(enc.out.contains("Encoding signed AVI"));
    RunMain check = RunMain.run(dir, VerifySignedAVI.class, "out.avi");
    assertTrue(check.out, check.out.contains("out.avi is valid"));
    assertTrue(check.out.contains("Number of distinct images: 3"));

    File avi = new File(dir, "out.avi");
    byte[] b = FileUtils.readRawContents(avi);
    String marker = "/" + ts[1];
    int at = new String(b, "ISO-8859-1").indexOf(marker) + marker.length() + 10;
    b[at] ^= 1;
    FileUtils.writeContents(avi, b);
    check = RunMain.run(dir, VerifySignedAVI.class, "out.avi");
    assertTrue(check.out, check.out.contains("out.avi is not valid - Picture hash mismatch"));
  }

  @Test
  public void encoderWithoutImagesExits() throws Exception {
    RunMain enc = RunMain.run(tmp.getRoot(), AVIEncoder.class, "-output", "out.avi");
    assertEquals(1, enc.exit);
    assertTrue(enc.err.contains("No image names provided"));
  }

  @Test
  public void sigBlkMergesAChainAndRefusesAnotherCamera() throws Exception {
    long[] ts1 = { T0 };
    long[] ts2 = { T0 + 1000 };
    byte[][] f1 = { jpeg(ts1[0], Color.RED) };
    byte[][] f2 = { jpeg(ts2[0], Color.GREEN) };
    write("a.blk", sigBlock("CAM1", T0 + 500, 0, ts1, f1));
    write("b.blk", sigBlock("CAM1", T0 + 1500, T0 + 500, ts2, f2));
    RunMain run = RunMain.run(tmp.getRoot(), nbSigBlk.class, "merge", "m.blk", "a.blk", "b.blk");
    assertTrue(run.out, run.out.contains("Saving to file m.blk"));
    nbSigBlk merged = new nbSigBlk(FileUtils.readRawContents(new File(tmp.getRoot(), "m.blk")));
    assertEquals(2, merged.getNumSigs());
    merged.verifyall();
    assertEquals(T0 + 1000, merged.getImageTimestamps(1)[0]);

    nbSigBlk other = new nbSigBlk(sigBlock("CAM2", T0 + 2500, T0 + 1500, ts2, f2));
    try {
      merged.combineWith(other);
      assertTrue("another camera must not merge", false);
    } catch (nbSigBlk.nbSigBlkKeyMismatchException expected) {
      assertEquals("Appliance/camera mismatch", expected.getMessage());
    }
  }

  @Test
  public void processorEncodesOnItsOwnThread() throws Exception {
    final byte[][] frames = { jpeg(T0, Color.RED), jpeg(T0 + 500, Color.BLUE) };
    final ByteArrayOutputStream avi = new ByteArrayOutputStream();
    final long[] reported = new long[1];
    final CountDownLatch done = new CountDownLatch(1);
    JpegToAVIProcessor p = new JpegToAVIProcessor(new AVIEncoder.AVIEncoderCallback() {
      public byte[] getImageBytes(long ts, Object tag) {
        return frames[ts == T0 ? 0 : 1].clone();
      }
      public void writeAVIBytes(byte[] data, int off, int len) {
        avi.write(data, off, len);
      }
      public void reportAVILength(long len) {
        reported[0] = len;
      }
      public void notify_complete() {
        done.countDown();
      }
      public void notifyException(Exception e) {
      }
    });
    p.addImageToStream(T0, frames[0].length);
    p.addImageToStream(T0 + 500, frames[1].length);
    p.setClipDimension(new java.awt.Dimension(16, 16));
    assertFalse(p.addSignatures(new byte[][] { new byte[0] }));
    p.startEncode();
    assertTrue(done.await(10, TimeUnit.SECONDS));
    byte[] b = avi.toByteArray();
    assertEquals(reported[0], b.length);
    assertEquals("RIFF", new String(b, 0, 4, "US-ASCII"));
    assertEquals("AVI ", new String(b, 8, 4, "US-ASCII"));
  }
}
