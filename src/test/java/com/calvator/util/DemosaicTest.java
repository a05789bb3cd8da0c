package com.calvator.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DemosaicTest {

  private static List<int[]> demosaic(byte[] bayer, int w, int h, int byteOrder) {
    final List<int[]> rows = new ArrayList<int[]>();
    Demosaic d = new Demosaic(h, w, Demosaic.ORDER_GR_BG, byteOrder, new Demosaic.DemosaicOutputHandler() {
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

  /** the colour of the pixel at (3, 3), well inside the picture */
  private static String middle(List<int[]> rows) {
    int[] row = rows.get(3);
    return row[9] + "/" + row[10] + "/" + row[11];
  }

  @Test
  public void bayerRowsBecomeRgbRows() {
    int w = 8, h = 8;
    byte[] grey = new byte[w * h];
    byte[] colour = new byte[w * h];
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        grey[y * w + x] = 100;
        boolean green = (x + y) % 2 == 1;
        colour[y * w + x] = (byte) (green ? 100 : (y % 2 == 0 ? 50 : 200));
      }
    }
    List<int[]> rows = demosaic(grey, w, h, Demosaic.ORDER_RGB);
    assertEquals(3 * w, rows.get(0).length);
    assertEquals("100/100/100", middle(rows));

    String rgb = middle(demosaic(colour, w, h, Demosaic.ORDER_RGB));
    String bgr = middle(demosaic(colour, w, h, Demosaic.ORDER_BGR));
    String[] c = rgb.split("/");
    assertEquals("100", c[1]);
    assertEquals(250, Integer.parseInt(c[0]) + Integer.parseInt(c[2]));
    assertEquals(c[2] + "/" + c[1] + "/" + c[0], bgr);
  }
}
