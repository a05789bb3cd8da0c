package com.calvator.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DemosaicTest {

  /**
   * The mosaic is fed in two calls, so state must carry across filter_input. With 96 bytes that is
   * 48 and 48; an odd length puts the extra byte in the second call. Rows come back as 3 * w
   * bytes, masked to 0..255.
   */
  private static List<int[]> demosaic(byte[] bayer, int w, int h, int rowOrder, int byteOrder) {
    final List<int[]> rows = new ArrayList<int[]>();
    Demosaic d = new Demosaic(h, w, rowOrder, byteOrder, new Demosaic.DemosaicOutputHandler() {
      public void outputFunction(byte[] dat, Object arg) {
        int[] row = new int[dat.length];
        for (int i = 0; i < dat.length; i++) {
          row[i] = dat[i] & 0xff;
        }
        rows.add(row);
      }
    }, null);
    d.filter_input(bayer, 0, bayer.length / 2);
    d.filter_input(bayer, bayer.length / 2, bayer.length - bayer.length / 2);
    d.filter_end();
    return rows;
  }

  /** a Bayer mosaic of one colour: green-red rows are G R G R..., blue-green rows B G B G... */
  private static byte[] mosaic(int w, int h, int rowOrder, int r, int g, int b) {
    byte[] bayer = new byte[w * h];
    for (int y = 0; y < h; y++) {
      // In ORDER_GR_BG the even rows are green-red; ORDER_BG_GR swaps which rows are which.
      boolean greenRed = (y % 2 == 0) == (rowOrder == Demosaic.ORDER_GR_BG);
      for (int x = 0; x < w; x++) {
        bayer[y * w + x] = (byte) (x % 2 == 0 ? (greenRed ? g : b) : (greenRed ? r : g));
      }
    }
    return bayer;
  }

  @Test
  public void flatColourMosaicGivesThatColourInBothRowOrders() {
    int w = 8, h = 12;
    for (int order : new int[] {Demosaic.ORDER_GR_BG, Demosaic.ORDER_BG_GR}) {
      byte[] bayer = mosaic(w, h, order, 200, 120, 40);
      List<int[]> rgb = demosaic(bayer, w, h, order, Demosaic.ORDER_RGB);
      List<int[]> bgr = demosaic(bayer, w, h, order, Demosaic.ORDER_BGR);
      assertEquals(h, rgb.size());
      assertEquals(3 * w, rgb.get(0).length);
      // Only pixels two or more from every edge are checked. For 8 x 12 that is x 2..5 and y 2..9.
      for (int y = 2; y < h - 2; y++) {
        for (int x = 2; x < w - 2; x++) {
          int[] p = rgb.get(y);
          int[] q = bgr.get(y);
          assertEquals("order " + order + " at " + x + "," + y, "200/120/40",
              p[3 * x] + "/" + p[3 * x + 1] + "/" + p[3 * x + 2]);
          assertEquals("40/120/200", q[3 * x] + "/" + q[3 * x + 1] + "/" + q[3 * x + 2]);
        }
      }
    }
  }
}
