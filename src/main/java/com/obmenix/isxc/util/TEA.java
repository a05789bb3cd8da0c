package com.obmenix.isxc.util;

import com.calvator.util.ByteArrayUtils;

import java.io.UnsupportedEncodingException;

/**
 * The Tiny Encryption Algorithm (Wheeler and Needham): 64-bit blocks, 128-bit key,
 * 32 cycles. Blocks are read from bytes in big-endian order.
 */
public class TEA {
    private static final int DELTA = 0x9E3779B9;
    private static final int CYCLES = 32;

    /** Key of the password obfuscation of {@link #hideMe(String)}. */
    private static final TEA HIDER = new TEA(new int[] { 0x6E627864, 0x2D686964, 0x652D6D65, 0x2D6B6579 });

    private static final String HEX = "0123456789abcdef";

    private final int[] _key;

    /**
     * @param key the 128-bit key as 4 ints
     */
    public TEA(int[] key) {
        if (key == null || key.length != 4) {
            throw new IllegalArgumentException("TEA key must be 4 ints");
        }
        _key = key.clone();
    }

    /**
     * Encrypts the first len bytes of buf. The data is padded with zero bytes to a
     * whole number of 8-byte blocks, so the result is len rounded up to a multiple of 8.
     */
    public byte[] encode(byte[] buf, int len) {
        byte[] out = new byte[(len + 7) / 8 * 8];
        System.arraycopy(buf, 0, out, 0, len);
        for (int off = 0; off < out.length; off += 8) {
            int y = ByteArrayUtils.readInt(out, off);
            int z = ByteArrayUtils.readInt(out, off + 4);
            int sum = 0;
            for (int i = 0; i < CYCLES; i++) {
                sum += DELTA;
                y += ((z << 4) + _key[0]) ^ (z + sum) ^ ((z >>> 5) + _key[1]);
                z += ((y << 4) + _key[2]) ^ (y + sum) ^ ((y >>> 5) + _key[3]);
            }
            ByteArrayUtils.writeInt(out, off, y);
            ByteArrayUtils.writeInt(out, off + 4, z);
        }
        return out;
    }

    /**
     * Decrypts the first len bytes of buf, which were made by {@link #encode(byte[], int)};
     * len is a multiple of 8. Returns len decrypted bytes.
     */
    public byte[] decode(byte[] buf, int len) {
        byte[] out = new byte[len];
        System.arraycopy(buf, 0, out, 0, len);
        for (int off = 0; off + 8 <= len; off += 8) {
            int y = ByteArrayUtils.readInt(out, off);
            int z = ByteArrayUtils.readInt(out, off + 4);
            int sum = DELTA * CYCLES;
            for (int i = 0; i < CYCLES; i++) {
                z -= ((y << 4) + _key[2]) ^ (y + sum) ^ ((y >>> 5) + _key[3]);
                y -= ((z << 4) + _key[0]) ^ (z + sum) ^ ((z >>> 5) + _key[1]);
                sum -= DELTA;
            }
            ByteArrayUtils.writeInt(out, off, y);
            ByteArrayUtils.writeInt(out, off + 4, z);
        }
        return out;
    }

    /**
     * Obfuscates a string (a password kept in settings) into hex text; {@link #showMe(String)}
     * gives it back. null stays null.
     */
    public static String hideMe(String s) {
        if (s == null) {
            return null;
        }
        byte[] text = toUTF8(s);
        byte[] buf = new byte[4 + text.length];
        ByteArrayUtils.writeInt(buf, 0, text.length);
        System.arraycopy(text, 0, buf, 4, text.length);
        byte[] enc = HIDER.encode(buf, buf.length);
        StringBuilder sb = new StringBuilder(enc.length * 2);
        for (int i = 0; i < enc.length; i++) {
            sb.append(HEX.charAt((enc[i] >> 4) & 0xf)).append(HEX.charAt(enc[i] & 0xf));
        }
        return sb.toString();
    }

    /**
     * Reverses {@link #hideMe(String)}. null stays null.
     */
    public static String showMe(String s) {
        if (s == null) {
            return null;
        }
        byte[] enc = new byte[s.length() / 2];
        for (int i = 0; i < enc.length; i++) {
            enc[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] buf = HIDER.decode(enc, enc.length);
        int len = ByteArrayUtils.readInt(buf, 0);
        try {
            return new String(buf, 4, len, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] toUTF8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
