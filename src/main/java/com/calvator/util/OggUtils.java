package com.calvator.util;

import java.io.File;
import java.io.IOException;

import com.jcraft.jogg.Packet;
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
		File tmp = null;
		try
		{
			// jorbis reads a seekable Vorbis file by name only
			tmp = File.createTempFile("ogg", ".ogg");
			FileUtils.writeContents(tmp, buf);
			VorbisFile file = new VorbisFile(tmp.getPath());
			float total = file.time_total(-1);
			// jorbis gives a negative total for bytes that are not Ogg Vorbis
			return total < 0 ? -1 : (int) (total * 1000);
		}
		catch(JOrbisException oe)
		{
			return -1;
		}
		catch(IOException ioe)
		{
			return -1;
		}
		finally
		{
			if (tmp != null)
				tmp.delete();
		}
	}

	/**
	 * Returns a copy of a packet that owns its bytes; jogg rewrites the
	 * packet given to packetout and the buffer it points into.
	 */
	static Packet copyPacket(Packet op)
	{
		Packet copy = new Packet();
		copy.packet_base = new byte[op.bytes];
		System.arraycopy(op.packet_base, op.packet, copy.packet_base, 0, op.bytes);
		copy.bytes = op.bytes;
		copy.b_o_s = op.b_o_s;
		copy.e_o_s = op.e_o_s;
		copy.granulepos = op.granulepos;
		copy.packetno = op.packetno;
		return copy;
	}
}
