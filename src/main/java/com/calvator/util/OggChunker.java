/*
 * Splits an Ogg Vorbis input stream into consecutive, separately playable Ogg Vorbis files of
 * about a fixed number of seconds each. The constructor parses the three Vorbis header packets and
 * keeps them. Each getNextChunk call then writes a fresh stream: those headers, two carried-over
 * packets, and audio packets copied from the input until the granule cut point. Granule positions
 * are rewritten relative to the chunk start. Callers loop on hasMoreChunks and pass a new
 * OutputStream each time; getNextChunk closes it.
 */
package com.calvator.util;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.log4j.Logger;

public class OggChunker {
	
	private static final int READ_CHUNK = 4096;
	
	private final InputStream data;
	
	private final SyncState syncIn = new SyncState(); 
	private final StreamState streamIn = new StreamState();
	
	private final Info vi = new Info();
	private int serial;
	/**
	 * Block size of the previous audio packet, kept across chunks so each packet's sample count
	 * accounts for its overlap with the one before.
	 */
	private int prevW;
	
	private final Comment vc = new Comment();
	
	private byte[] mainbuf;
	private byte[] codebuf;
	
	private int mainlen;
	private int codelen;
	
	/**
	 * Copies of recent packets replayed at the start of the next chunk; packet1 is the newer one,
	 * except after a cut, when packet2 holds the packet that crossed the cut and packet1 the last
	 * one kept whole.
	 */
	private Packet packet1 = null;
	private Packet packet2 = null;
	
	/**
	 * Chunk length in samples; the cut points are absolute input granule positions, and
	 * nextCutPoint always leads lastCutPoint by cutLength after the first cut.
	 */
	private final long cutLength;
	private long lastCutPoint;
	private long nextCutPoint;
	
	/**
	 * Samples by which the previous chunk overshot its cut point, used as the starting granule of
	 * the next chunk.
	 */
	private long granulePos;
	private int packetNum;
	
	private StreamState streamOut = new StreamState();
	
	private final Random rand = new Random();
	
	private boolean lastChunk = false;
	
	private static final Logger LOG = Logger.getLogger(OggChunker.class);
	
	/**
	 * Samples a packet adds: (previous block size + current block size) / 4, e.g. 256 then 2048
	 * gives 576; the very first packet counts as t/4 since prevW starts at 0.
	 */
	private long getBlockSize(Packet op)
    {
        int t = vi.blocksize(op);
        long ret = (t + prevW) / 4;
        prevW = t;
        return ret;
    }

	/**
	 * Appends up to READ_CHUNK bytes to the sync buffer and returns the count; end of stream, an
	 * IOException and a zero-byte read all return 0, which callers treat as end of input.
	 */
	private int readData() {
		byte[] input = new byte[READ_CHUNK];
		int read = 0;
		try {
			read = data.read(input);
			if (read == -1) return 0;
			//TODO: fix this and put in loop so we behave well for non-blocking inputs
		} catch (IOException e) {
			LOG.warn("Error reading from Ogg input");
		}
		int bytes = syncIn.buffer(read);
		System.arraycopy(input, 0, syncIn.data, bytes, read);
		syncIn.wrote(read);
		return read;
	}
	
	/**
	 * With flush, forces out every buffered packet even onto partial pages; without it only
	 * completed pages are written. Stops and returns false on the first write error.
	 */
	private boolean writeData(StreamState stream, OutputStream os, boolean flush)
	{
		Page page = new Page();
		if (flush)
		{
			while (stream.flush(page) == 1)
			{
				try {
					os.write(page.header_base, page.header, page.header_len);
					os.write(page.body_base, page.body, page.body_len);
				} catch (IOException e) {
					LOG.error("Error writing to output stream",e);
					return false;
				}
			}
		}
		else
		{
			while (stream.pageout(page) == 1)
			{
				try {
					os.write(page.header_base, page.header, page.header_len);
					os.write(page.body_base, page.body, page.body_len);
				} catch (IOException e) {
					LOG.error("Error writing to output stream",e);
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Reads the identification packet from the first page, then pulls pages until two more header
	 * packets (comments, then codebooks) have been parsed into vi and vc.
	 */
	private boolean readHeaders()
	{
		Page page = new Page();
		Packet packet = new Packet();
		
		syncIn.init();
		vi.init();
		vc.init();
		
		// Get first page for vorbis headers
		readData();
		if(syncIn.pageout(page) != 1) {
			LOG.error("Input not Ogg audio");
			return false;
		}
		
		serial = page.serialno();
		streamIn.init(serial);
		
		if (streamIn.pagein(page) < 0)
		{
			LOG.error("Error in first Ogg page");
			return false;
		}
		if (streamIn.packetout(packet) != 1)
		{
			LOG.error("Error in first Ogg packet");
			return false;
		}
		if (vi.synthesis_headerin(vc, packet) < 0)
		{
			LOG.error("Error in primary header: not Vorbis?");
			return false;
		}
		
		// Extract main header
		mainlen = packet.bytes;
		// The identification packet is copied because the packet's buffer belongs to the stream
		// state and is reused.
		mainbuf = new byte[packet.bytes];
		System.arraycopy(packet.packet_base, packet.packet, mainbuf, 0, mainlen);
		
		packet = new Packet();
		int i = 0;
		int result;
		
		// The inner loops drain every complete page and packet already buffered; once they run
		// dry, another block is read before the condition is rechecked, and a zero read ends with
		// failure.
		while (i < 2)
		{
			while (i < 2)
			{
				result = syncIn.pageout(page);
				if (result == 0) break;
				if (result == 1)
				{
					streamIn.pagein(page);
					while (i < 2)
					{
						result = streamIn.packetout(packet);
						if (result == 0) break;
						if (result < 0) 
						{
							LOG.error("Secondary header corrupt.");
							return false;
						}
						vi.synthesis_headerin(vc, packet);
						// The comment packet (i == 0) is not stored because outputHeaders
						// regenerates it from vc; only the codebook packet is copied.
						if (i == 1) 
						{
							codelen = packet.bytes;
							codebuf = new byte[packet.bytes];
							System.arraycopy(packet.packet_base, 
									packet.packet, codebuf, 0, codelen);
						}
						packet = new Packet();
						i++;
					}
				}
			}
			int read = readData();
			if (read == 0)
			{
				LOG.warn("EOF reached while reading Ogg headers");
				return false;
			}
		}
		
		return true;
	}
	
	private void outputHeaders(StreamState stream) {
		// "output" the headers: adds the stored headers
		// to the given StreamState
		
		Packet headermain = new Packet();
		Packet headercomments = new Packet();
		Packet headercodebooks = new Packet();
		
		headermain.bytes = mainlen;
		headermain.packet_base = mainbuf;
		headermain.packet = 0;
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
		
		// Vorbis requires the three headers in this order: identification, comments, codebooks.
		stream.packetin(headermain);
		stream.packetin(headercomments);
		stream.packetin(headercodebooks);
	}
	
	/**
	 * Flushing after the headers makes audio start on its own page.
	 */
	private void startNewChunk(OutputStream os, int serial)
	{
		streamOut = new StreamState();
		streamOut.init(serial);
		
		outputHeaders(streamOut);
		
		// Ensure headers are written to the next whole page
		writeData(streamOut,os,true);
		
		// Both are null for the first chunk, so it starts with no replayed packets and packetNum
		// at its initial 0.
		if (packet1 != null && packet2 != null)
		{
			// Blocksize info from last 2 packets is important. We must write
			// two packets that reflect they were at the END of the previous
			// chunk, or we get funny misordering of packets. Set the granule 
			// positions to points at which they WOULD have been had the packets 
			// been chunked differently
			packetNum = 0;
			packet1.b_o_s = 0;
			packet1.e_o_s = 0;
			packet1.granulepos = 0;
			packet1.packetno = packetNum++;
			streamOut.packetin(packet1);
			
			packet2.b_o_s = 0;
			packet2.e_o_s = 0;
			packet2.granulepos = granulePos;
			packet2.packetno = packetNum++;
			streamOut.packetin(packet2);
			// Ensure packet data is written to next whole page
			writeData(streamOut,os,true);
		}
		
		
		
	}
	
	/**
	 * If the headers cannot be parsed, lastChunk is set so hasMoreChunks reports nothing to read.
	 */
	public OggChunker(InputStream in, int chunkSecs)
	{
		data = in;
		if (!readHeaders())
		{
			// TODO Satisfactory handling of corrupted metadata
			LOG.error("Error reading input headers");
			lastChunk = true;
		}
		// For example, 25 seconds at 44100 Hz gives a cut every 1,102,500 samples.
		cutLength = (long)chunkSecs * vi.rate;
		nextCutPoint = cutLength;
	}
	
	public boolean hasMoreChunks()
	{
		return !lastChunk;
	}
	
	/**
	 * Returns the chunk length in milliseconds, or -1 if closing the output fails.
	 */
	public long getNextChunk(OutputStream os)
	{
		startNewChunk(os,serial);
		
		Page page = new Page();
		Packet packet = new Packet();
		
		long granpos = 0;
		long prevgranpos = 0;
		long pagegranpos = 0;
		long currentgranpos = granulePos;
		
		boolean endOfChunk = false;
		int result;
		
		while (!endOfChunk)
		{
			while (!endOfChunk)
			{
				result = syncIn.pageout(page);
				if (result == 0) break;
				if (result < 0)
				{
					LOG.error("error in input Ogg page");
				}
				else
				{
					granpos = page.granulepos();
					// Page granule relative to this chunk's start; packet granules are clamped to
					// it so none exceeds its page's end.
					pagegranpos = granpos - lastCutPoint;
					streamIn.pagein(page);
					// A page ending before the cut is copied packet by packet; the first page
					// ending at or past it is already in streamIn but left for the drain loop
					// below.
					if (granpos < nextCutPoint)
					{
						while (true)
						{
							result = streamIn.packetout(packet);
							if (result == 0)
							{
								prevgranpos = granpos;
								break;
							}
							if (result==-1)
							{
								//TODO: This can occur if input not fully checked for metadata
								//      should be set to exit cleanly if required
								LOG.warn("Ogg bitstream error, attempting to continue");
							}
							else
							{
								long bs = getBlockSize(packet);
								currentgranpos += bs;
								// The first chunk keeps the input's own granules since they
								// already start at zero; later chunks renumber from the
								// carried-over offset.
								if (lastCutPoint > 0)
								{
									if (currentgranpos > pagegranpos)
									{
										currentgranpos = pagegranpos;
									}
									packet.granulepos = currentgranpos;
								}
								packet2 = packet1;
								packet1 = OggUtils.copyPacket(packet);
								packet.packetno = packetNum++;
								streamOut.packetin(packet);
								writeData(streamOut,os,false);
							}
						}
					}
					else
					{
						endOfChunk = true;
					}
					if (page.eos() == 1)
					{
						endOfChunk = true;
						lastChunk = true;
					}
				}
			}
			if (!endOfChunk)
			{
				if (readData() == 0)
				{
					endOfChunk = true;
					lastChunk = true;
				}
			}
		}
		// Leaving the loop below the cut point means the input ended, so this chunk is the last.
		if (granpos < nextCutPoint)
		{
			lastChunk = true;
			writeData(streamOut,os,false);
		}
		
		if (lastChunk)
		{
			// If at end of input then carry on to next natural page
			// boundary and exit.
			writeData(streamOut,os,false);
			
			try {
				os.flush();
				os.close();
			} catch (IOException e) {
				LOG.error("IO Error losing output stream",e);
				return -1; 
			}
			
			long length;
			// Later chunks report their rewritten granule count; the first reports the input page
			// granule.
			if (lastCutPoint > 0)
			{
				length = Math.round(currentgranpos * (1000.0/vi.rate));
			}
			else
			{
				length = Math.round(granpos * (1000.0/vi.rate));
			}
			return length;
		}
		
		// Walks the packets of the page that crossed the cut, accumulating samples from the
		// previous page's end granule to find the first packet past the cut point.
		while ((result = streamIn.packetout(packet)) != 0)
		{
			long bs = getBlockSize(packet);
			prevgranpos += bs;
			if (lastCutPoint > 0)
			{
				currentgranpos += bs;
				if (currentgranpos > pagegranpos)
				{
					currentgranpos = pagegranpos;
				}
				packet.granulepos = currentgranpos;
			}
			
			// That packet closes the stream with granule cutLength; packets left in streamIn stay
			// queued and reach the next chunk first.
			if (prevgranpos > nextCutPoint)
			{
				packet2 = OggUtils.copyPacket(packet);
				packet.granulepos = cutLength;
				packet.e_o_s = 1;
				packet.packetno = packetNum++;
				streamOut.packetin(packet);
				break;
			}
			else
			{
				packet2 = packet1;
				packet1 = OggUtils.copyPacket(packet);
				packet.packetno = packetNum++;
				streamOut.packetin(packet);
				writeData(streamOut,os,false);
			}
		}
		
		//  Adding _packets_ will not get them flushed to an
		//  output page until we next confirm page complete.
		writeData(streamOut,os,false);
		// Flush to output and trigger next segment
		try {
			os.flush();
			os.close();
		} catch (IOException e) {
			LOG.error("IO Error losing output stream",e);
			return -1; 
		}
		
		// Overshoot past the cut becomes the next chunk's starting granule, clamped at zero.
		lastCutPoint = nextCutPoint;
		granulePos = prevgranpos - lastCutPoint;
		if (granulePos < 0) granulePos = 0;
		nextCutPoint += cutLength;
		// A new serial number is drawn for each later chunk.
		serial = rand.nextInt();
		// Full chunks report the nominal length, e.g. 1,102,500 samples at 44100 Hz gives 25000
		// ms.
		return Math.round(cutLength * (1000.0/vi.rate));
	}
	
	/**
	 * Splits the file named by args[0] into 25-second chunks written as x1.ogg, x2.ogg and so on
	 * in the working directory, replacing existing files.
	 */
	public static void main(String[] args) {
	    
		InputStream in = null;
		FileOutputStream out = null;
		
		try {
			in = new FileInputStream(args[0]);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		OggChunker chunker = new OggChunker(in,25);
		
		int i = 1;
		while (chunker.hasMoreChunks())
		{
			File f = new File("x"+i+".ogg");
			if(f.exists()) f.delete();
			try {
				f.createNewFile();
				out = new FileOutputStream(f);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			long length =  chunker.getNextChunk(out);
			System.out.println("Wrote chunk of "+length+" millis.");
			i++;
		}
		
	}

}
