/*
 * Joins several Ogg Vorbis inputs into one Ogg stream on a single output. The constructor copies
 * the first input's three header packets to the output. Each input's audio packets are then
 * repacked into one stream state, with a granule position and packet number that run on across
 * inputs. Each later input has its headers checked and dropped, and is rejected unless its sample
 * rate matches the first. Calls must go in this order: the constructor, then addChunk for each
 * extra input, then done once, which writes the last held packet marked as end of stream and
 * closes the output.
 */
package com.calvator.util;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.Info;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class OggStitcher
{
	/**
	 * Upper bound on the bytes moved from an input into the sync buffer per read.
	 */
	private static final int READ_CHUNK = 4096;

	/**
	 * Block size of the previous audio packet; it is kept across inputs, so the first packet of a
	 * new input is timed against the last block of the input before it.
	 */
	private int prevW = 0;
	private int serial = 0;
	/**
	 * Running sample count written as each output packet's granule position; like packetNum it is
	 * never reset, so the joined stream counts on from input to input.
	 */
	private long granulePos  = 0;
	private long packetNum = 0;

	private final Info vi;
	private final StreamState streamOut;
	private final OutputStream outFile;

	/**
	 * Audio packets are held back by one so done() can still set end of stream on the final one;
	 * it holds a copy because packetout reuses the packet it fills.
	 */
	private Packet lastPacket = null;

	private static final Logger LOG = Logger.getLogger(OggStitcher.class);


	public OggStitcher(OutputStream joined, InputStream firstChunk)
	{
		vi = new Info();
		streamOut = new StreamState();
		outFile = joined;

		// Input-side sync and stream states are local to one input; only streamOut lives for the
		// whole join.
		StreamState streamIn = new StreamState();
		SyncState syncIn = new SyncState();
		if(!processInitialHeaders(firstChunk, syncIn, streamIn))
			throw new IllegalArgumentException("First chunk is not valid Ogg Vorbis");
		processPackets(firstChunk, syncIn, streamIn);
	}

	public boolean addChunk(InputStream chunk)
	{
		// Each later input is a separate Ogg stream with its own serial number and headers, so it
		// gets fresh states.
		StreamState streamIn = new StreamState();
		SyncState syncIn = new SyncState();
		if(!burnChunkHeaders(chunk, syncIn, streamIn))
			return false;
		return processPackets(chunk, syncIn, streamIn);
	}

	public boolean done()
	{
		// Marks the held packet as the end of the stream and feeds it in, then flushes so the last
		// part-filled page reaches the output before the close.
		lastPacket.e_o_s = 1;
		streamOut.packetin(lastPacket);
		writeData(streamOut, outFile, true);

		try
		{
			outFile.flush();
			outFile.close();
			return true;
		}
		catch(IOException ie)
		{
			LOG.error("Error closing OutputStream", ie);
			return false;
		}
	}

	/**
	 * Reads at most READ_CHUNK bytes and appends them to the sync state's buffer; returns the byte
	 * count, with 0 meaning the input is at its end.
	 */
	private int readData(InputStream data, SyncState syncIn)
	{
		byte[] input = new byte[READ_CHUNK];
		int read = 0;

		try
		{
			read = data.read(input);
			if(read == -1)
				return 0;
		}
		catch(IOException ie)
		{
			// XXX: Return nicely
			LOG.error("Error reading from Ogg input", ie);
		}

		int bytes = syncIn.buffer(read);
		System.arraycopy(input, 0, syncIn.data, bytes, read);
		syncIn.wrote(read);
		return read;
	}

	/**
	 * With flush set, stream.flush emits every queued packet even on a part-filled page; otherwise
	 * pageout only emits full pages and leaves the rest queued. Stops at the first write that
	 * throws and returns false.
	 */
	private boolean writeData(StreamState stream, OutputStream os, boolean flush)
	{
		Page page = new Page();

		if(flush)
		{
			while(stream.flush(page) == 1)
			{
				try
				{
					os.write(page.header_base, page.header, page.header_len);
					os.write(page.body_base, page.body, page.body_len);
				}
				catch(IOException ie)
				{
					// XXX: Return nicely
					LOG.error("Error writing to output stream", ie);
					return false;
				}
			}
		}
		else
		{
			while(stream.pageout(page) == 1)
			{
				try
				{
					os.write(page.header_base, page.header, page.header_len);
					os.write(page.body_base, page.body, page.body_len);
				}
				catch(IOException ie)
				{
					// XXX: Return nicely
					LOG.error("Error writing to output stream", ie);
					return false;
				}
			}
		}

		return true;
	}

	private long getBlockSize(Packet op)
	{
		long ret;
		int t = vi.blocksize(op);
		// The samples between two packets are a quarter of the sum of both block sizes, as in
		// Vorbis: with a previous block of 2048 and this one 256, the step is (2048+256)/4 = 576.
		ret = (t + prevW) / 4;
		prevW = t;
		return ret;
	}

	/**
	 * Pulls whole pages out of the sync buffer, splits each into packets, and reads more bytes
	 * once no full page is left, until the input is exhausted. Each packet gets new timing, the
	 * previously held packet goes to streamOut, and full pages are written as they form.
	 */
	private boolean processPackets(InputStream data, SyncState syncIn, StreamState streamIn)
	{
		Page page = new Page();
		Packet packet = new Packet();
		int result;
		long bs;
		boolean endOfChunk = false;

		while(! endOfChunk)
		{
			while(! endOfChunk)
			{
				result = syncIn.pageout(page);
				if(result == 0)
					break;
				// missing or corrupt data at this page position
				else if(result < 0)
					LOG.error("error in input Ogg page");
				else
				{
					streamIn.pagein(page);
					while(true)
					{
						result = streamIn.packetout(packet);
						if(result == 0)
							break;
						if(result == -1)
						{
							LOG.warn("Ogg bitstream error, attempting to continue");
							continue;
						}

						// Got one packet
						bs = getBlockSize(packet);
						granulePos += bs;
						packet.granulepos = granulePos;
						packet.packetno = packetNum++;

						// An input marks its own last packet as end of stream; clearing the flag
						// keeps the joined stream open until done().
						packet.e_o_s = 0;

						if(lastPacket == null)
							lastPacket = packet;
						else
							streamOut.packetin(lastPacket);
						lastPacket = OggUtils.copyPacket(packet);
						writeData(streamOut, outFile, false);
					}
				}
			}

			if(! endOfChunk)
			{
				if(readData(data, syncIn) == 0)
					endOfChunk = true;
			}
		}
		return true;
	}

	/**
	 * Reads a later input's Vorbis headers into throwaway Info and Comment objects, so none of
	 * them reach the output. The first packet is parsed alone, then the loop below consumes four
	 * more before the audio is handed to processPackets.
	 */
	private boolean burnChunkHeaders(InputStream data, SyncState syncIn, StreamState streamIn)
	{
		Page page = new Page();
		Packet packet = new Packet();
		Info vinfo = new Info();
		Comment vc = new Comment();
		int result;

		syncIn.init();
		readData(data, syncIn);
		if(syncIn.pageout(page) != 1)
		{
			LOG.error("Input not Ogg audio");
			return false;
		}
		serial = page.serialno();
		streamIn.init(serial);

		if(streamIn.pagein(page) < 0)
		{
			LOG.error("Error in first Ogg page");
			return false;
		}

		if(streamIn.packetout(packet) != 1)
		{
			LOG.error("Error in first Ogg packet");
			return false;
		}

		if(vinfo.synthesis_headerin(vc, packet) < 0)
		{
			LOG.error("Error in primary header: not Vorbis?");
			return false;
		}

		// Consume the next 4 packets; only the first two are headers
		int i = 0;
		while(i < 4)
		{
			while(i < 4)
			{
				result = syncIn.pageout(page);
				if(result == 0)
					break;
				if(result == 1)
				{
					streamIn.pagein(page);
					while(i < 4)
					{
						result = streamIn.packetout(packet);
						if(result == 0)
							break;
						if(result < 0)
						{
							LOG.error("Secondary header corrupt.");
							return false;
						}

						if(i < 2)
							vinfo.synthesis_headerin(vc, packet);
						packet = new Packet();
						i++;
					}
				}
			}

			int read = readData(data, syncIn);
			if(read == 0)
			{
				LOG.warn("EOF reached while reading Ogg headers");
				return false;
			}
		}

		// Only the sample rate is compared with the first input; a match lets this input's packets
		// join the output stream.
		if(vinfo.rate != vi.rate)
		{
			LOG.error("Vorbis sample rate not same as first chunk");
			return false;
		}

		return true;
	}

    /**
     * Parses the first input's identification, comment and codebook headers into vi and a Comment.
     * The identification and codebook bytes are copied out because the next packetout overwrites
     * them. The comment packet is rebuilt from the parsed Comment with header_out.
     */
    private boolean processInitialHeaders(InputStream data, SyncState syncIn, StreamState streamIn)
    {
		Page page = new Page();
		Packet packet = new Packet();
		Comment vc = new Comment();

		int result;

		syncIn.init();
		vi.init();
		vc.init();

		readData(data, syncIn);
		if(syncIn.pageout(page) != 1)
		{
			LOG.error("Input not Ogg audio");
			return false;
		}

		int serial = page.serialno();
		streamIn.init(serial);

		if(streamIn.pagein(page) < 0)
		{
			LOG.error("Error in first Ogg page");
			return false;
		}

		if(streamIn.packetout(packet) != 1)
		{
			LOG.error("Error in first Ogg packet");
			return false;
		}

		if(vi.synthesis_headerin(vc, packet) < 0)
		{
			LOG.error("Error in primary header: not Vorbis?");
			return false;
		}

		// Grab the next 2 packets
		int mainlen = packet.bytes;
		byte[] mainbuf = new byte[mainlen];
		System.arraycopy(packet.packet_base, packet.packet, mainbuf, 0, mainlen);

		int codelen = 0;
		byte[] codebuf = null;

		packet = new Packet();
		int i = 0;
		while(i < 2)
		{
			while(i < 2)
			{
				result = syncIn.pageout(page);
				if(result == 0)
					break;
				if(result == 1)
				{
					streamIn.pagein(page);
					while(i < 2)
					{
						result = streamIn.packetout(packet);
						if(result == 0)
							break;
						if(result < 0)
						{
							LOG.error("Secondary header corrupt.");
							return false;
						}

						vi.synthesis_headerin(vc, packet);
						// Save codebook header for later
						if(i == 1)
						{
							codelen = packet.bytes;
							codebuf = new byte[codelen];
							System.arraycopy(packet.packet_base, packet.packet, codebuf, 0, codelen);
						}

						packet = new Packet();
						i++;
					}
				}
			}

			int read = readData(data, syncIn);
			if(read == 0)
			{
				LOG.warn("EOF reached while reading Ogg headers");
				return false;
			}
		}

		// The output stream takes the first input's serial number.
		streamOut.init(serial);

		Packet headermain = new Packet();
		Packet headercomments = new Packet();
		Packet headercodebooks = new Packet();

		headermain.bytes = mainlen;
		headermain.packet_base = mainbuf;
		headermain.packet = 0;
		// Only the identification packet starts the logical stream.
		headermain.b_o_s = 1;
		headermain.e_o_s = 0;
		headermain.granulepos = 0;

		headercodebooks.bytes = codelen;
		headercodebooks.packet_base = codebuf;
		headercodebooks.packet = 0;
		headercodebooks.b_o_s = 0;
		headercodebooks.e_o_s = 0;
		headercodebooks.granulepos = 0;

		vc.header_out(headercomments);

		streamOut.packetin(headermain);
		streamOut.packetin(headercomments);
		streamOut.packetin(headercodebooks);

		// Flushing puts the headers on their own pages, so the first audio packet starts a new
		// page, as Ogg Vorbis expects.
		writeData(streamOut, outFile, true);
		return true;
	}

	/**
	 * Takes the output path first, then the first input, then any inputs to append in order.
	 */
	public static void main(String[] args)
	{
		try
		{
			FileOutputStream outfile = new FileOutputStream(args[0]);
			FileInputStream first = new FileInputStream(args[1]);
			OggStitcher s = new OggStitcher(outfile, first);

			for(int i = 2; i < args.length; ++i)
			{
				FileInputStream f = new FileInputStream(args[i]);
				s.addChunk(f);
			}

			s.done();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
