package com.calvator.util;

/** <p>Static methods that convert and read from byte arrays. */

public abstract class ByteArrayUtils
{
	/**
	 * Read a 32 bit integer from a byte array
	 * 
	 * @param buf		byte array containing binary value
	 * @param offset	offset into array to read from
	 * @return		int read from byte array
	 */
	public static int readInt(byte[] buf, int offset)
	{
		int ch1 = buf[offset + 0] & 0xff;
		int ch2 = buf[offset + 1] & 0xff;
		int ch3 = buf[offset + 2] & 0xff;
		int ch4 = buf[offset + 3] & 0xff;

		return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
	}

	/**
	 * Read a 64 bit integer from a byte array
	 * 
	 * @param buf		byte array containing binary value
	 * @param offset	offset into array to read from
	 * @return		long read from byte array
	 */
	public static long readLong(byte[] buf, int offset)
	{
		// A very long int data type takes 8 bytes.
		return (((long)buf[offset + 0] << 56) +
			((long)(buf[offset + 1] & 0xFF) << 48) +
			((long)(buf[offset + 2] & 0xFF) << 40) +
			((long)(buf[offset + 3] & 0xFF) << 32) +
			((long)(buf[offset + 4] & 0xFF) << 24) +
			((buf[offset + 5] & 0xFF) << 16) +
			((buf[offset + 6] & 0xFF) << 8) +
			((buf[offset + 7] & 0xFF) << 0));
	}

	public static void writeInt(byte[] buf, int offset, int v)
	{
		write(buf, offset, (v >>> 24) & 0xff);
		write(buf, offset + 1, (v >>> 16) & 0xff);
		write(buf, offset + 2, (v >>> 8) & 0xff);
		write(buf, offset + 3, (v >>> 0) & 0xff);
	}

	public static void writeLong(byte[] buf, int offset, long v)
	{
		write(buf, offset, (int)(v >>> 56) & 0xff);
		write(buf, offset + 1, (int)(v >>> 48) & 0xff);
		write(buf, offset + 2, (int)(v >>> 40) & 0xff);
		write(buf, offset + 3, (int)(v >>> 32) & 0xff);
		write(buf, offset + 4, (int)(v >>> 24) & 0xff);
		write(buf, offset + 5, (int)(v >>> 16) & 0xff);
		write(buf, offset + 6, (int)(v >>> 8) & 0xff);
		write(buf, offset + 7, (int)(v >>> 0) & 0xff);
	}

	private static void write(byte[] buf, int offset, int v)
	{
		buf[offset] = (byte) v;
	}

	/**
	 * Helper to prevent anyone from building one of these objects...
	 */
	private ByteArrayUtils() { }
}
