package com.calvator.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageUtilsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static byte[] image(String format, int w, int h) throws Exception {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    // The pixel at (1, 1) needs images of at least 2 by 2.
    img.setRGB(1, 1, 0xff0000);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, format, out);
    return out.toByteArray();
  }

  @Test
  public void pngAndJpegAreReadResizedAndNamed() throws Exception {
    byte[] png = image("png", 40, 30);
    byte[] jpg = image("jpg", 16, 12);

    assertEquals("image/png", ImageUtils.getContentType(png));
    // JPEG is reported as "image/jpg", not "image/jpeg".
    assertEquals("image/jpg", ImageUtils.getContentType(jpg));
    assertEquals(new Dimension(40, 30), ImageUtils.getSize(png));
    assertEquals(16, ImageUtils.read(jpg).getWidth(null));

    byte[] small = ImageUtils.resizeImage(png, 20, 15);
    // Resizing a PNG gives JPEG bytes.
    assertEquals("image/jpg", ImageUtils.getContentType(small));
    assertEquals(new Dimension(20, 15), ImageUtils.getSize(small));

    File file = tmp.newFile("copy.png");
    assertTrue(ImageUtils.write(ImageUtils.read(png), ImageFormat.PNG, file));
    assertEquals(30, ImageUtils.read(file).getHeight(null));
  }

  @Test(expected = IllegalArgumentException.class)
  public void dataThatIsNoImageHasNoContentType() {
    // Bytes that are not an image throw rather than give null.
    ImageUtils.getContentType("not an image".getBytes());
  }

  @Test
  public void cacheLoadsThroughTheLoaderOnceThenServesFromCache() throws Exception {
    ImageCache cache = new ImageCache(tmp.newFolder("cache"));
    final byte[] png = image("png", 8, 8);
    final AtomicInteger loads = new AtomicInteger();
    Callable<byte[]> loader = new Callable<byte[]>() {
      public byte[] call() {
        loads.incrementAndGet();
        return png;
      }
    };
    final ImageCacheEvent[] events = new ImageCacheEvent[2];
    final CountDownLatch first = new CountDownLatch(1);
    cache.addImageCacheListener(new ImageCacheListener() {
      public void imageCacheEvent(ImageCacheEvent event) {
        // The first event goes to index 0 and the second to index 1.
        events[events[0] == null ? 0 : 1] = event;
        first.countDown();
      }
    });

    cache.load("rack1", "cam.png", loader);
    // The first load runs on another thread, so the test waits for its event.
    assertTrue(first.await(10, TimeUnit.SECONDS));
    assertTrue(events[0].isSuccess());
    assertTrue(cache.exists("rack1", "cam.png"));

    cache.load("rack1", "cam.png", loader);
    // Checked with no wait: a load served from the cache reports its event before load returns.
    assertTrue(events[1].isSuccess());
    ImageIcon icon = cache.get("rack1", "cam.png");
    // The cache hands back the same icon instance.
    assertSame(events[0].getIcon(), icon);
    assertEquals(8, icon.getIconWidth());
    // The loader ran only once; the second load came from the cache.
    assertEquals(1, loads.get());
  }
}
