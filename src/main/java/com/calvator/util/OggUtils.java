package com.calvator.util;

import com.jcraft.jorbis.JOrbisException;
import com.jcraft.jorbis.VorbisFile;

public abstract class OggUtils
{
	private OggUtils()
	{
	}

	/**
	 * Returns the duration in milliseconds of an Ogg file given in a
	 * byte array.
	 *
	 * @param buf  The Ogg file in a byte array.
	 *
	 * @return The duration in milliseconds of the Ogg file or
	 *         -1 if the Ogg file is invalid.
	 */
	public static int getDuration(byte[] buf)
	{
		try
		{
			VorbisFile file = new VorbisFile(buf);
			return (int) (file.time_total(-1) * 1000);
		}
		catch(JOrbisException oe)
		{
			return -1;
		}
	}
}
