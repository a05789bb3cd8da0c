package com.obmenix.isxc.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TEATest {

  @Test
  public void zeroKeyAndBlockGiveTheKnownCipherText() {
    TEA tea = new TEA(new int[4]);
    byte[] expected = { 0x41, (byte) 0xea, 0x3a, 0x0a, (byte) 0x94, (byte) 0xba, (byte) 0xa9, 0x40 };
    assertArrayEquals(expected, tea.encode(new byte[8], 8));
    assertArrayEquals(new byte[8], tea.decode(expected, 8));
  }
}
