package com.calvator.util.avi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Collects image lengths and timestamps first and works out the MJPEG AVI layout from them. It
 * then writes the file through a callback, which supplies each image's bytes by its tag.
 */
public class AVIEncoder
{
	/**
	 * A class to hold details about an image.
	 *
	 */
	private static class ImgRec
	{
		/**
		 * Length of the image (bytes).
		 */
		private int len;
		/**
		 * Timestamp of the image (millseconds since 1970-01-01 00:00:00 UTC).
		 */
		private long ts;
		/**
		 * Caller specific data associated with the image which is returned in
		 * a callback where the callback can use the image data. 
		 */
		private Object tag;
		/**
		 * Number of times to show this image.
		 */
		private int showcnt;
		/**
		 * Padding length to word alignment.
		 */
		private int extralen;
	}
	
	/**
	 * Signature accumulator (null if no signature block added);
	 */
	private nbSigBlk sb_accum = null;

	/**
	 * Images to encode.
	 */
	private ArrayList<ImgRec> img;
	/**
	 * True if signed AVI encoding.
	 */
	private final boolean signed;
	/**
	 * Length of a riff header.
	 */
	private static final int SIZEOF_RIFF_HDR = 12;
	/**
	 * Length of an avi list header.
	 */
	private static final int SIZEOF_AVI_LIST_HDR = 3 * 4;
	/**
	 * Length of an avi odml list.
	 */
	private static final int SIZEOF_AVI_LIST_ODML = 24;
	/**
	 * Length of an avi stream header record.
	 */
	private static final int SIZEOF_AVI_STRH = 12 * 4;
	/**
	 * Length of an avi stream data record.
	 */
	private static final int SIZEOF_AVI_STRF = 10 * 4;
	/**
	 * Length of an avi list stream record.
	 */
	private static final int SIZEOF_AVI_LIST_STRL = 140;
	/**
	 * Length of an avi header record.
	 */
	private static final int SIZEOF_AVI_AVIH = 11 * 4;
	/**
	 * Length of an AVI list header record.
	 */
	private static final int SIZEOF_AVI_LIST_HDRL = 204;

	/**
	 * Default minimum frame interval (msec). 
	 */
	public static final int DEFAULT_MIN_MSEC_PER_FRAME = 33;
	/**
	 * Absolute mimimum frame interval (msec).
	 */
	public static final int MINIMUM_MIN_MSEC_PER_FRAME = 33;

	/**
	 * Minimum frame interval (milliseconds per frame).
	 */
	private int min_msec_per_frame = DEFAULT_MIN_MSEC_PER_FRAME;
	
	/**
	 * Default maximum frame interval (msec). 
	 */
	public static final int DEFAULT_MAX_MSEC_PER_FRAME = 5000; 
	
	/**
	 * Maximum frame interval (milliseconds per frame).
	 */
	private int max_msec_per_frame = DEFAULT_MAX_MSEC_PER_FRAME;

	/**
	 * The width of each image (must be the same for all images).
	 */
	private int width;
	
	/**
	 * The height of each image (must be the same for all images).
	 */
	private int height;

	/**
	 * True if the encoder has been 'cooked' for the current image
	 * collection.
	 */
	private boolean is_cooked = false;

	/**
	 * The nominal frame interval.
	 */
	private int frame_int;
	
	/**
	 * The total number of output frames.
	 */
	private int frame_cnt;
	/**
	 * The overall length of the encoded avi.
	 */
	private long total_len;
	/**
	 * The overall length of the jpeg frames in the avi.
	 */
	private int jpg_len;
	/**
	 * The signature byte stream (null if not signed).
	 */
	private byte[] sigbytes;
	
	/**
	 * Initial state when before marker character.
	 */
	private static final int JPGSTATE_BEFORE_MARKER = 0;
	/**
	 * State waiting for marker type record.
	 */
	private static final int JPGSTATE_MARKER1 = 1;
	/**
	 * State when we expect byte 1 of the skip length.
	 */
	private static final int JPGSTATE_SKIPLEN1 = 2;
	/**
	 * State when we expect byte 2 of the skip length.
	 */
	private static final int JPGSTATE_SKIPLEN2 = 3;
	/**
	 * State when we are skipping record data.
	 */
	private static final int JPGSTATE_SKIP = 4;
	
	/**
	 * Start of Frame
	 */	
	private static final byte M_SOF0 = (byte)0xc0;
	private static final byte M_SOF1 = (byte)0xc1;
	private static final byte M_SOF2 = (byte)0xc2;
	private static final byte M_SOF3 = (byte)0xc3;
	private static final byte M_SOF5 = (byte)0xc5;
	private static final byte M_SOF6 = (byte)0xc6;
	private static final byte M_SOF7 = (byte)0xc7;
	private static final byte M_SOF9 = (byte)0xc9;
	private static final byte M_SOF10 = (byte)0xca;
	private static final byte M_SOF11 = (byte)0xcb;
	private static final byte M_SOF13 = (byte)0xcd;
	private static final byte M_SOF14 = (byte)0xce;
	private static final byte M_SOF15 = (byte)0xcf;
	
	/**
	 * Start of image
	 */
	private static final byte M_SOI = (byte)0xd8;
	
	/**
	 * End of image
	 */
	private static final byte M_EOI = (byte)0xd9;

	/**
	 * Start of Scan
	 */
	private static final byte M_SOS = (byte)0xda;

	/**
	 * Application tag
	 */
	private static final byte M_APP0 = (byte)0xe0;

	/**
	 * Application tag 12
	 */
	private static final byte M_APP12 = (byte)0xec;
	/**
	 * Comment block
	 */
	private static final byte M_COM = (byte)0xfe;

	/**
	 * Get the width & height of a JPEG image by scanning the data for a SOF marker.<br>
	 * The markers which are possible are defined above.
	 * @param img The byte array of the image data.
	 * @return A two element integer array {imgwidth, imgheight}, either of which may be 
	 * zero if the dimensions could not be determined.
	 * @throws ArrayIndexOutOfBoundsException If the JPEG data is not valid.
	 */
	public static int[] getJPEGDim(byte[] img)
	{
		int off = 0;
		int state = JPGSTATE_BEFORE_MARKER;
		int numtoskip = 0;
		int[] dim = new int[2];
		dim[0] = dim[1] = 0;
		while (off < img.length)
		{
			switch (state)
			{
			case JPGSTATE_BEFORE_MARKER:
				if (img[off] == (byte)0xff)
					state = JPGSTATE_MARKER1;
				break;
				
			case JPGSTATE_MARKER1:
				// Java bytes are signed, but every value from 0xc0 to 0xcf is negative and keeps
				// its order, so the range test still holds. The three excluded values in the range
				// are not frame headers.
				if (img[off] >= M_SOF0 && img[off] <= M_SOF15 &&
					img[off] != (byte)0xc4 && img[off] != (byte)0xc8 &&
					img[off] != (byte)0xcc)
				{
					// SOF record: length (2), precision (1), height (2), width (2), big-endian
					dim[0] = ((int)img[off + 7] & 0xff) + 256 * ((int)img[off + 6] & 0xff);
					dim[1] = ((int)img[off + 5] & 0xff) + 256 * ((int)img[off + 4] & 0xff);
					return dim;
				}
				else if (img[off] == (byte)0xff)
					break; // stay in same state;
				else if (img[off] == M_SOI)
					state = JPGSTATE_BEFORE_MARKER;
				else
				{
					state = JPGSTATE_SKIPLEN1;
					numtoskip = 0;
				}
				break;
				
			case JPGSTATE_SKIPLEN1:
				numtoskip = 256 * ((int)img[off] & 0xff);
				state = JPGSTATE_SKIPLEN2;
				break;
				
			case JPGSTATE_SKIPLEN2:
				numtoskip += (int)img[off] & 0xff;
				// Example: a length of 0x0010 covers 16 bytes, including the two length bytes, so
				// 14 payload bytes follow.
				numtoskip -= 2; // remove 2 bytes for the length bytes we just processed
				state = JPGSTATE_SKIP;
				break;
				
			case JPGSTATE_SKIP:
				numtoskip -= 1; // remove 1 byte being processed
				if (numtoskip == 0)
					state = JPGSTATE_BEFORE_MARKER;
				break;
			}
			off += 1;
		}
		// With no frame header found the result is {0, 0}. This never matches nonzero dimensions,
		// so output_movie rejects such an image.
		return dim;
	}
	
	/**
	 * Whether the encoding is signed is fixed for the life of the encoder.
	 */
	public AVIEncoder(boolean signed_avi) 
	{
		signed = signed_avi;
		img = new ArrayList<ImgRec>();
	}

	/**
	 * Reset the encoder, clearing existing state.
	 */
	public void reset()
	{
		img.clear();
		sb_accum = null;
		uncookIt();
		// The maximum frame interval is kept as last set.
		min_msec_per_frame = MINIMUM_MIN_MSEC_PER_FRAME;
	}
	
	/**
	 * Uncook the encoder state by zeroing everything.
	 */
	private void uncookIt()
	{
		is_cooked = false;
		frame_int = 0;
		frame_cnt = 0;
		total_len = 0L;
		jpg_len = 0;
		sigbytes = null;
	}

	/**
	 * Add an image to the encoder for encoding.<br>
	 * Each added image must have greater or equal timestamp
	 * to the previous image.
	 * @param len The length of the image to encode.
	 * @param ts The timestamp of the image.
	 * @param tag The caller specific object, passed back when the image bytes are requested.
	 */
	public void addImageToEncoder(int len, long ts, Object tag)
	{
		ImgRec r = new ImgRec();
		r.len = len;
		r.ts = ts;
		r.tag = tag;
		// This pads each frame to a 4-byte boundary. Example: len 1001 gives 3 and len 1000 gives
		// 0.
		r.extralen = (4 - (len % 4)) % 4;
		img.add(r);
		// Any change to the inputs drops the cooked layout, so it is recomputed on next use.
		uncookIt();
	}

	/**
	 * Add a signature block to a signed encoding.
	 * @param sig The signature block. 
	 * @throws EncoderNotSignedException
	 * @throws nbSigBlk.nbSigBlkException
	 */
	public void addSignatureBlock(nbSigBlk sig) throws EncoderNotSignedException, nbSigBlk.nbSigBlkException
	{
		if (!signed)
			throw new EncoderNotSignedException("Adding signature to unsigned AVI encoding");

		if (sb_accum == null)
		{
			byte[] b = sig.getRecBytes();
			// The first block is rebuilt from its record bytes into a new nbSigBlk, and later
			// blocks are combined into that one.
			sb_accum = new nbSigBlk(b);
		}
		else
			sb_accum.combineWith(sig);
		
		uncookIt();
	}
	
	/**
	 * Set the frame "time" constrains for the output AVI.
	 * @param min_time The minimum time delta between each 
	 * frame output into the AVI.
	 * @param max_time The maximum time delta between each
	 * frame output into the AVI.
	 */
	public void setFrameTimeConstrains(int min_time, int max_time)
	{
		// The minimum never goes below 33 msec. The maximum is used as given, and if it is below
		// the frame interval each image is shown once.
		min_msec_per_frame = Math.max(min_time, MINIMUM_MIN_MSEC_PER_FRAME);
		max_msec_per_frame = max_time;
		uncookIt();
	}

	/**
	 * Set the dimensions to be encoded into the AVI.
	 * @param wdth Width of the encoded images.
	 * @param hght Height of the encoded images.
	 */
	public void setDimensions(int wdth, int hght)
	{
		// Dimensions are not part of the cooked layout, so setting them does not uncook. They are
		// checked in encodeAVI and output_movie.
		width = wdth;
		height = hght;
	}
	
	/**
	 * This method 'cooks' the current encoder contents, this fixes the
	 * frame interval and a few other properties of the AVI. 
	 * <br>Once the encoder has been 'cooked' additional properties can
	 * be retrieved from the class.
	 * @throws NoImagesException If no images were added to the encoder.
	 * @throws SignatureMissingException If a signed AVI encoding had no
	 * signature records added.
	 * @throws TooLongException If the AVI would be too long.
	 */
	private void cookIt() throws AVIEncoderException
	{
		if (is_cooked)
			return;
		
		// This check must come before img.get(0) below.
		if (img.isEmpty())
			throw new NoImagesException("No images to encode");
		
		// Clean up multiple images with same timestamp

		ArrayList<ImgRec> newimg = new ArrayList<ImgRec>();
		int i, j, cnt;
		
		final ImgRec ir0 = img.get(0);
		
		ImgRec lastIr = ir0;
		newimg.add(lastIr);
		for (i = 1, cnt = img.size(); i < cnt; i++)
		{
			final ImgRec ir = img.get(i);
			// A record with the same timestamp as the last kept one is dropped, so repeated
			// timestamps collapse to the first record.
			if (ir.ts != lastIr.ts && lastIr.len > 0)
			{
				ir.showcnt = 0; // initially don't show
				newimg.add(ir);
				lastIr = ir;
			}
		}
		
		// From here on, encoding and verify() see only the kept records.
		img.clear(); // discard bogus entries
		img = newimg;
		
		// With one image there is no gap to measure, so 1000 msec is used.
		frame_int = 1000; // value used for a single image
		// Estimate frame interval from the median gap between images,
		// rounded up to a whole frame rate when above one frame per second
		if (img.size() > 1)
		{
			long interval[] = new long[img.size()];
			for (i = 0, j = 0, cnt = img.size(); i < cnt-1; i++) // don't check last image, doesn't help work out interval
			{
				final ImgRec r1 = img.get(i);
				final ImgRec r2 = img.get(i+1);
				// Gaps that are not positive are left out of the median.
				if (r2.ts > r1.ts) // should always be true, but check just in case
				{
					interval[j] = r2.ts - r1.ts;
					j += 1;
				}
			}
			if (j > 1)
				Arrays.sort(interval, 0, j);

			// After sorting, index j/2 is the median gap. Example: gaps 40, 50, 40 sort to 40, 40,
			// 50, giving 40. If no gap is positive, j is 0 and interval[0] is 0; the double math
			// then gives 0 and the minimum below takes over.
			frame_int = (int)interval[j/2]; // middle value is 'normal' interval
			
			double fps = 1000.0 / (double)frame_int;
			if (fps > 1.0)
				fps = Math.ceil(fps);
			
			// Example: a 300 msec gap is 3.33 fps, which rounds up to 4 fps, or 250 msec. A 2000
			// msec gap is 0.5 fps, is not rounded, and stays 2000.
			frame_int = (int)(1000.0 / fps);
		}

		if (frame_int < min_msec_per_frame)
			frame_int = min_msec_per_frame;
		is_cooked = true;
		
		// Example: a 5000 msec maximum and a 40 msec interval allow 125 repeats. A maximum below
		// the interval still gives one showing per image.
		int maxRepeat = max_msec_per_frame / frame_int;
		if (maxRepeat == 0)
			maxRepeat = 1;
		
		// Work out the number of times to show each image. Long gaps
		// are capped at maxRepeat frames, compressing out the gap.
		final long ts0 = ir0.ts;
		
		// Works out how many output frames each image fills. The time of the next frame slot is
		// ts0 plus j frame intervals. An image repeats until that slot reaches the next image's
		// timestamp, and the last image is shown once. Example: frame_int 100 and images at 0 and
		// 350 give slots at 100, 200, 300 and 400, so the first image is shown 4 times.
		for (i = 0, j = 0, cnt = img.size(); i < cnt; i++)
		{
			final ImgRec ir = img.get(i);
			ir.showcnt = 1;
			j += 1; // frames output so far
			long ts = ts0 + (j * (long)frame_int);
			if (i != cnt-1)
			{
				final ImgRec irnxt = img.get(i+1);
				while (ts < irnxt.ts)
				{
					// showcnt stops at maxRepeat, but j keeps counting. Slot times therefore stay
					// on the real timeline, and the rest of a long gap adds no frames.
					if (ir.showcnt < maxRepeat)
						ir.showcnt += 1;
					j += 1;
					ts = ts0 + (j * (long)frame_int);
				}
			}
		}
		
		// calculation total number of frames
		// in avi, and total length of img data
		for (i = 0, cnt = img.size(), frame_cnt = 0; i < cnt; i++)
		{
			final ImgRec ir = img.get(i);
			frame_cnt += ir.showcnt;
		}

		// headers, frame chunk headers, movi and idx1 headers and index entries
		total_len = 212L + (8L * frame_cnt) + 8L + 8L + (16L * frame_cnt);

		// The fixed bytes in total_len sum to 228: 'AVI ' (4), the hdrl list (204), the movi list
		// header (12) and the idx1 header (8). Each frame adds an 8-byte chunk header and a
		// 16-byte index entry. Example: 2 frames of 1000 bytes give 228 + 48 + 2000 = 2276.
		for (i = 0, cnt = img.size(), jpg_len = 0; i < cnt; i++)
		{
			final ImgRec ir = img.get(i);
			total_len += (long)ir.showcnt * (ir.len + ir.extralen);
			jpg_len += ir.showcnt * (ir.len + ir.extralen);
		}
		
		// The signature bytes are appended after the index and counted in the total length.
		sigbytes = null;
		if (signed)
		{
			if (sb_accum == null)
				throw new SignatureMissingException("No signature in signed AVI encoder");
			
			sigbytes = sb_accum.getRecBytes();

			total_len += sigbytes.length;
		}
		
		// total_len is written as the 32-bit RIFF size field, so it must fit in an int.
		if (total_len > 0x7fffffff) // length must fit in a signed integer
			throw new TooLongException("AVI too long - " + total_len);

		is_cooked = true;
	}

	/**
	 * Calculate the total encoded length of the AVI file, taking into
	 * account the current images.
	 * @return Length of AVI (bytes).
	 * @throws AVIEncoderException
	 */
	public long getAVILength() throws AVIEncoderException
	{
		cookIt();
		return total_len + 8L; // file length is full length + 8.
	}
	
	/**
	 * Return the total number of frames that will be encoded and output
	 * into the output AVI file.
	 * @return Number of frames output into output AVI.
	 * @throws AVIEncoderException
	 */
	public int getFrameCount() throws AVIEncoderException
	{
		cookIt();
		return frame_cnt;
	}

	/**
	 * Return the calculated frame interval (ms).
	 * @return AVI frame interval (ms).
	 * @throws AVIEncoderException
	 */
	public int getFrameInterval() throws AVIEncoderException
	{
		cookIt();
		return frame_int;
	}

	/**
	 * Encode the AVI given the images already added to the encoder.<br>
	 * <br>
	 * Null is returned as the image bytes if the AVI encoder should
	 * stop writing frames upon calling getImageBytes().
	 * @param cb The callback.
	 * @throws AVIEncoderException An exception occured in the encoder.
	 */
	public void encodeAVI(AVIEncoderCallback cb) throws AVIEncoderException
	{
		cookIt();
		if (width == 0 || height == 0)
			throw new BadImageDimensionsException("Bad dimensions (" + width + ", " + height + ")");
		
		try
		{
			// This is reported before any bytes are written. The file is 8 bytes longer than the
			// RIFF size, for the 'RIFF' fourcc and the size field.
			cb.reportAVILength(total_len + 8L); // riff header + total length
			output_header(cb);
			output_movie(cb);
			output_index(cb);
			if (signed)
				output_siglist(cb);

			notify_complete(cb);
		}
		catch (IOException iox)
		{
			// The test callback ends quietly on I/O errors
			if (cb instanceof TestCallback)
				return;
			
			iox.printStackTrace();
			throw new AVIOutputException("Output exception - " + iox, iox);
		}
		catch (AVIEncoderException aex)
		{
			throw aex;
		}
		catch (Exception x)
		{
			// other failures end the encoding and are reported to the caller
			throw new AVIOutputException("Encoder exception - " + x, x);
		}
	}
	
	private void notify_complete(AVIEncoderCallback cb)
	{
		cb.notify_complete();
	}
	
	private static void putFourCC(ByteBuffer bb, int off, final String s)
	{
		// The puts are absolute and do not move the buffer position. Only the first four
		// characters are used, each cut to its low 8 bits.
		for (int i = 0; i < 4; i++)
			bb.put(i+off, (byte)s.charAt(i));
	}

	/**
	 * Output the RIFF header followed by the AVI header list.
	 * @param cb The callback.
	 * @throws IOException
	 */
	private void output_header(AVIEncoderCallback cb) throws IOException
	{
		final ByteBuffer riffHdr = ByteBuffer.allocate(SIZEOF_RIFF_HDR);
		riffHdr.order(java.nio.ByteOrder.LITTLE_ENDIAN);
		putFourCC(riffHdr, 0, "RIFF");
		// cookIt rejects totals above 0x7fffffff, so this cast keeps the value.
		riffHdr.putInt(4, (int)total_len);
		putFourCC(riffHdr, 8, "AVI ");
		cb.writeAVIBytes(riffHdr.array(), 0, SIZEOF_RIFF_HDR);
	
		final ByteBuffer hdrl = ByteBuffer.allocate(SIZEOF_AVI_LIST_HDRL);
		hdrl.order(java.nio.ByteOrder.LITTLE_ENDIAN);
		
		putFourCC(hdrl, 0, "LIST");
		hdrl.putInt(4, SIZEOF_AVI_LIST_HDRL - (2 * 4)); // length minus the LIST fourcc and length
		putFourCC(hdrl, 8, "hdrl");

		// main AVI header
		putFourCC(hdrl, 12, "avih");
		hdrl.putInt(16, SIZEOF_AVI_AVIH);
			
		hdrl.putInt(20, frame_int * 1000); // microseconds per frame
		// Example: a 40 msec interval, jpg_len 20000 and 10 frames give 25 * 2000 = 50000. Both
		// divisions are integer. frame_cnt is at least 1 because cookIt requires an image.
		hdrl.putInt(24, (1000 / frame_int) * (jpg_len / frame_cnt) ); // Max bytes per second
		hdrl.putInt(28, 0); // Padding granularity
		hdrl.putInt(32, 0x10); // Flags - AVIF_HASINDEX
		hdrl.putInt(36, frame_cnt);
		hdrl.putInt(40, 0); // Initial frames
		hdrl.putInt(44, 1); // Streams
		hdrl.putInt(48, 0); // Suggested Buffer Size
		hdrl.putInt(52, width);
		hdrl.putInt(56, height);
		
		hdrl.putInt(60, 0); // reserved

		// stream list
		putFourCC(hdrl, 64, "LIST");
		hdrl.putInt(68, SIZEOF_AVI_LIST_STRL - (2*4));
		putFourCC(hdrl, 72, "strl");
		
		// stream header
		putFourCC(hdrl, 76, "strh");
		hdrl.putInt(80, SIZEOF_AVI_STRH);
		
		putFourCC(hdrl, 84, "vids");
		putFourCC(hdrl, 88, "MJPG");
		
		hdrl.putInt(92, 0); // Flags for stream
		hdrl.putInt(96, 0); // wPriority and wLanguage
		hdrl.putInt(100, 0); // dwInitialFrames
		// Rate divided by scale is the frame rate. Example: 1000000 / 40000 = 25 fps for a 40 msec
		// interval.
		hdrl.putInt(104, frame_int * 1000); // dwScale (microseconds)
		hdrl.putInt(108, 1000000); // dwRate (microseconds per second)
		
		hdrl.putInt(112, 0); // dwStart
		hdrl.putInt(116, frame_cnt); // dwLength
		hdrl.putInt(120, 0); // dwSuggestedBufferSize
		hdrl.putInt(124, 0); // dwQuality
		hdrl.putInt(128, 0); // dwSampleSize
		
		// stream format (BITMAPINFOHEADER)
		putFourCC(hdrl, 132, "strf");
		hdrl.putInt(136, SIZEOF_AVI_STRF);
		hdrl.putInt(140, 0x28); //  stream format data biSize
		hdrl.putInt(144, width);
		hdrl.putInt(148, height);
		// Both 16-bit fields are packed into one little-endian int, with biPlanes in the low half.
		hdrl.putInt(152, 0x180001); // biPlanes (1) and biBitCount (24)
		putFourCC(hdrl, 156, "MJPG");
		hdrl.putInt(160, width * height *3); // biSizeImage
		hdrl.putInt(164, 0); // biXPells Per Meter
		hdrl.putInt(168, 0); // biYPells Per Meter
		hdrl.putInt(172, 0); // biClrUsed
		hdrl.putInt(176, 0); // biCirImportant
	
		// OpenDML extended header
		putFourCC(hdrl, 180, "LIST");
		hdrl.putInt(184, SIZEOF_AVI_LIST_ODML - (2 * 4));
		putFourCC(hdrl, 188, "odml");
		
		putFourCC(hdrl, 192, "dmlh");
		hdrl.putInt(196, 4); // dmlh length
		hdrl.putInt(200, frame_cnt); // total frames
			
		cb.writeAVIBytes(hdrl.array(), 0, SIZEOF_AVI_LIST_HDRL); 
	}
	
	private void output_movie(AVIEncoderCallback cb) throws AVIEncoderException, IOException
	{
		ByteBuffer bb = ByteBuffer.allocate(SIZEOF_AVI_LIST_HDR);
		bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
		putFourCC(bb, 0, "LIST");
		// Example: 2 frames of 1000 bytes give 2000 + 16 + 4 = 2020. The 4 covers the 'movi'
		// fourcc.
		bb.putInt(4, jpg_len + (8 * frame_cnt) + 4); // Length of movi list
		putFourCC(bb, 8, "movi");
		cb.writeAVIBytes(bb.array(), 0, SIZEOF_AVI_LIST_HDR);

		bb = ByteBuffer.allocate(8);
		bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
		putFourCC(bb, 0, "00db");
		for (int i = 0; i < img.size(); i++)
		{
			final ImgRec ir = img.get(i);
			final byte[] imgbytes = cb.getImageBytes(ir.ts, ir.tag);
			if (imgbytes == null)
				return; // graceful stop of encoding
			
			// The length was fixed when the image was added and is already counted in the headers,
			// so the bytes supplied now must match it.
			if (imgbytes.length != ir.len)
				throw new BadImageLengthException("Bad image length - " + imgbytes.length + "!=" + ir.len); 
			{
				int[] dim = getJPEGDim(imgbytes);
				if (dim[0] != width || dim[1] != height)
					throw new BadImageDimensionsException("Bad image dimension - (" + dim[0] + ", " + dim[1] + ") != (" + width + ", " + height + ")"); 
			}
			if (signed)
			{
				// Verify the image has the correct timestamp in it
				long ts = getJPEGTimestamp(imgbytes);
				if (ts != ir.ts)
					throw new InvalidJPEGException("Timestamp mismatch with comment block");
			}
			
			// output frame one (or more) times
			bb.putInt(4, ir.len + ir.extralen);
			for (int j = 0; j < ir.showcnt; j++)
			{
				cb.writeAVIBytes(bb.array(), 0, bb.array().length);
				
				// mark the APP0 segment identifier as AVI1
				imgbytes[6] = (byte)'A';
				imgbytes[7] = (byte)'V';
				imgbytes[8] = (byte)'I';
				imgbytes[9] = (byte)'1';
				
				cb.writeAVIBytes(imgbytes, 0, imgbytes.length);
				if (ir.extralen > 0)
				{
					final byte[] pad = {0, 0, 0, 0}; 
					cb.writeAVIBytes(pad, 0, ir.extralen); // int alignment
				}
			}
		}
	}
	
	private void output_index(AVIEncoderCallback cb) throws IOException
	{
		// Example: with 1000-byte frames the first entry points at 4 and the second at 4 + 1000 +
		// 8 = 1012.
		int off = 4; // offsets are relative to the 'movi' fourcc
		ByteBuffer bb = ByteBuffer.allocate(8);
		bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
		putFourCC(bb, 0, "idx1");
		// Each index entry is 16 bytes: fourcc, flags, offset and size.
		bb.putInt(4, 16 * frame_cnt);
		cb.writeAVIBytes(bb.array(), 0, 8);

		bb = ByteBuffer.allocate(16);
		bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
		putFourCC(bb, 0, "00db");
		bb.putInt(4, 0x12); // index flags: jpgs are keyframes
				
		for (int i = 0; i < img.size(); i++)
		{
			final ImgRec ir = img.get(i);
			bb.putInt(12, ir.len + ir.extralen);
			for (int j = 0; j < ir.showcnt; j++)
			{
				bb.putInt(8, off);
				cb.writeAVIBytes(bb.array(), 0, 16);
				off += ir.len + ir.extralen + 8; // 8 = chunk fourcc and length
			}
		}
	}
	
	private void output_siglist(AVIEncoderCallback cb) throws AVIEncoderException, IOException
	{
		if (sigbytes == null)
			throw new SignatureMissingException("No signature in signed AVI encoder");

		cb.writeAVIBytes(sigbytes, 0, sigbytes.length);
	}
	
	/**
	 * Scan JPEG data for a comment block and return the comment string of
	 * the block.
	 * @param img JPEG data.
	 * @return The text of the last comment block before the image data.
	 * @throws InvalidJPEGException The operation was unable to process
	 * the JPEG data.
	 */
	public static String scanJPEGForComment(byte[] img) throws InvalidJPEGException
	{
		String comment = null;
		// The data must begin with the SOI marker 0xff 0xd8.
		if (img[0] != (byte)0xff || img[1] != (byte)0xd8)
			throw new InvalidJPEGException("Not valid JPEG");
		for (int  i = 2; i < img.length; )
		{
			while (img[i] != (byte)0xff && i < img.length)
				i++;
			
			while ((img[i] == (byte)0xff && i < img.length))
				i++;

			switch (img[i++])
			{
			// Markers after SOS or EOI are not scanned, so comment blocks there are never seen.
			case M_EOI:
			case M_SOS:
				// Image data, stop processing
				 i = img.length; // termination of search
				 break;
				 
			case M_COM:
				// This is the comment
				// Length is two bytes
				int len2 = 256 * ((int)img[i++] & 0xff);
				len2 += ((int)img[i++] & 0xff);
				if (len2 < 2)
					throw new InvalidJPEGException("Invalid record length");
				byte[] b = new byte[len2-2]; // comment length
				for (int j = 0; j < len2-2; j++)
					b[j] = img[i++];
				try
				{
					// A later comment block replaces an earlier one, so the last block before SOS
					// or EOI is returned.
					comment = new String(b, "UTF-8");
				}
				catch (UnsupportedEncodingException uex)
				{
					throw new InvalidJPEGException("UTF-8 unsupported");
				}
				break;
				
			default:
				// Other JPEG data					
				len2 = 256 * ((int)img[i++] & 0xff);
				len2 += (int)img[i++] & 0xff; // total length, includes the length bytes
				if (len2 < 2)
					throw new InvalidJPEGException("Invalid record length");
				i += len2-2; // data bytes
				break;
			}
		}
			
		if (comment == null)
			throw new InvalidJPEGException("Required comment record not found");

		return comment;
	}

	/**
	 * Returns the timestamp from a comment block in the JPEG data (millseconds
	 * since 1970-01-01 00:00:00 UTC).
	 * @param img JPEG data to scan.
	 * @return Timestamp extracted from the comment block (msec).
	 * @throws InvalidJPEGException The operation was unable to process
	 * the JPEG data.
	 */
	public static long getJPEGTimestamp(byte[] img) throws InvalidJPEGException
	{
		long ts = 0L;
		
		String cmt = AVIEncoder.scanJPEGForComment(img);
		// The comment must start with "nbID=", and the timestamp is the text after the last '/'.
		// Example: "nbID=abc/12345" gives 12345.
		if (cmt.startsWith("nbID="))
		{
			int slash1 = cmt.lastIndexOf('/');
			if (slash1 < 0)
				throw new InvalidJPEGException("Bad comment block");
			
			try
			{
				ts = Long.parseLong(cmt.substring(slash1+1));
			}
			catch (NumberFormatException nfx)
			{
				throw new InvalidJPEGException("Bad comment block");
			}
		}
		else
			throw new InvalidJPEGException("Bad comment block");
		
		return ts;
	}
	
	/**
	 * Verify the AVI Encoder state against the list of JPEG timestamps. This
	 * is a crude verification that the signature blocks are the same as the JPEGs
	 * that are present in the image list.
	 * @throws AVIEncoderException
	 * @throws nbSigBlk.nbSigBlkException
	 */
	public void verify() throws AVIEncoderException, nbSigBlk.nbSigBlkException
	{
		// Cooking first collapses duplicate image timestamps and raises the no-image and
		// missing-signature errors. Unsigned encoders are checked no further.
		cookIt();
		if (!signed)
			return;
		
		sb_accum.verifyall();
		
		int sigcnt = sb_accum.getNumSigs();
		long imgts[] = new long[0];
		for (int i = 0; i < sigcnt; i++)
		{
			long imgTimestamp[] = sb_accum.getImageTimestamps(i);
			if (imgTimestamp.length > 0)
			{
				long[] newImgts = new long[imgts.length + imgTimestamp.length];
				System.arraycopy(imgts, 0, newImgts, 0, imgts.length);
				System.arraycopy(imgTimestamp, 0, newImgts, imgts.length, imgTimestamp.length);
				imgts = newImgts;
			}
		}
		Arrays.sort(imgts);

		int j = 0;
		// This removes duplicates in place from the sorted array. Example: {10, 10, 20} becomes
		// {10, 20} with cnt 2.
		for (int i = 1; i < imgts.length; i++)
		{
			if (imgts[i] != imgts[j])
			{
				j += 1;
				imgts[j] = imgts[i];
			}
		}
		int cnt = j + 1;
		
		if (cnt > img.size())
			throw new SignedImagesMissingException("One or more images missing versus signatures");
		else if (cnt < img.size())
			throw new ExtraImagesException("One or more extra images versus signatures");
		
		for (int i = 0; i < cnt; i++)
		{
			ImgRec ir = img.get(i);
			// Both lists are sorted, so the first difference tells which side lacks a timestamp.
			// Example: signed {10, 20, 30} against images {10, 30, 40} fails at 20 as a missing
			// image.
			if (ir.ts != imgts[i])
			{
				if (ir.ts > imgts[i])
					throw new SignedImagesMissingException("Missing image for timestamp " + new java.util.Date(imgts[i]) + " (" + imgts[i] + ") versus signatures");
				else
					throw new ExtraImagesException("Extra image with timestamp" + new java.util.Date(ir.ts) + " (" + ir.ts + ") versus signatures");
			}
		}
	}
	
	public static void main(String[] args)
	{
		String outfname = null;
		ArrayList<String> sigfnames = new ArrayList<String>();
		ArrayList<String> imgfnames = new ArrayList<String>();
		for (int i = 0; i < args.length; i++)
		{
			// "-output" and "-sig" take the next argument as their value. Every other argument is
			// an image file.
			if (args[i].equals("-output"))
			{
				if (args.length > i+1)
					outfname = args[i+1];
				i++;
			}
			else if (args[i].equals("-sig"))
			{
				if (args.length > i+1)
					sigfnames.add(args[i+1]);
				i++;
			}
			else
				imgfnames.add(args[i]);
		}
		
		if (args.length == 0)
		{
			System.err.println("AVIEncoder <-output fname> <-sig sigfname> <jpeg-files>");
			System.exit(1);
		}
		
		if (outfname == null)
		{
			System.err.println("No -output name provided");
			System.exit(1);
		}
		
		if (imgfnames.isEmpty())
		{
			System.err.println("No image names provided");
			System.exit(1);
		}
		
		try
		{
			AVIEncoder enc;
			if (!sigfnames.isEmpty())
			{
				enc = new AVIEncoder(true);
				System.out.println("Encoding signed AVI");
			}
			else
			{
				enc = new AVIEncoder(false);
				System.out.println("Encoding unsigned AVI");
			}
			TestCallback tcb = new TestCallback();
			tcb.outf = new FileOutputStream(outfname);
			
			for (int i = 0; i < imgfnames.size(); i++)
			{
				String fname = imgfnames.get(i);
				File f = new File(fname);
				if (f.length() <= 0)
				{
					System.err.println("File not found - " + fname);
					System.exit(1);
				}
				
				byte[] b = new byte[(int)f.length()];
				FileInputStream fis = new FileInputStream(f);
				fis.read(b, 0, b.length);
				fis.close();
				
				// Image timestamp
				long ts = getJPEGTimestamp(b);
				if (i == 0)
				{
					// Dimensions come from the first image only. Every other image is checked
					// against them during encoding.
					int[] dim = getJPEGDim(b);
					System.out.println("Resolution: " + dim[0] + " x " + dim[1]);
					enc.setDimensions(dim[0], dim[1]);
				}				
				enc.addImageToEncoder(b.length, ts, fname);
			}
			
			for (int i = 0; i < sigfnames.size(); i++)
			{
				String fname = sigfnames.get(i);
				File f = new File(fname);
				if (f.length() <= 0)
				{
					System.err.println("File not found - " + fname);
					System.exit(1);
				}
				
				byte[] b = new byte[(int)f.length()];
				FileInputStream fis = new FileInputStream(f);
				fis.read(b, 0, b.length);
				fis.close();
				
				nbSigBlk sb = new nbSigBlk(b);
				enc.addSignatureBlock(sb);
			}

			enc.setFrameTimeConstrains(100, 5000);
			System.out.println("Predicted length: " + enc.getAVILength());
			System.out.println("Frame Count: " + enc.getFrameCount());
			System.out.println("Frame Interval: " + enc.getFrameInterval() + " msec/frame");
			
			System.out.print("Verifying AVI definition...");
			// Signatures are checked against the images before any output is written.
			enc.verify();
			System.out.println("OK"); 
			
			System.out.print("Encoding AVI...");
			enc.encodeAVI(tcb);
			tcb.outf.close();
			System.out.println("OK");
		}
		catch (AVIEncoderException aex)
		{
			System.err.println("Encoder error - " + aex);
			System.exit(1);
		}
		catch (nbSigBlk.nbSigBlkException sbx)
		{
			System.err.println("Signature file error - " + sbx);
			System.exit(1);
		}
		catch (IOException iox)
		{
			System.err.println("File I/Oerror - " + iox);
			System.exit(1);
		}
		
		System.exit(0);
	}
	
		
	/**
	 * encodeAVI calls reportAVILength first, then writeAVIBytes in file order, getImageBytes once
	 * per kept image, and notify_complete after a full write.
	 */
	public interface AVIEncoderCallback
	{
		/**
		 * Returning null stops further frames from being written.
		 */
		public byte[] getImageBytes(long img_ts, Object img_tag) throws IOException;
		public void writeAVIBytes(byte[] data, int off, int len) throws IOException;
		public void reportAVILength(long avilen) throws IOException;
		public void notify_complete();
		public void notifyException(Exception e);
	}

	public static class AVIEncoderException extends Exception
	{
		public AVIEncoderException(String s)
		{
			super(s);
		}
	}

	public static class TooLongException extends AVIEncoderException
	{
		public TooLongException(String s)
		{
			super(s);
		}
	}

	public static class EncoderNotSignedException extends AVIEncoderException
	{
		public EncoderNotSignedException(String s)
		{
			super(s);
		}
	}
	
	public static class SignatureMissingException extends AVIEncoderException
	{
		public SignatureMissingException(String s)
		{
			super(s);
		}
	}

	public static class AVIOutputException extends AVIEncoderException
	{
		/**
		 * Holds the exception that caused this one.
		 */
		public Exception exc;

		public AVIOutputException(String s, Exception iox)
		{
			super(s);
			exc = iox;
		}
	}
	
	public static class BadImageDimensionsException extends AVIEncoderException
	{
		public BadImageDimensionsException(String s)
		{
			super(s);
		}
	}
	
	public static class BadImageLengthException extends AVIEncoderException
	{
		public BadImageLengthException(String s)
		{
			super(s);
		}
	}
	
	public static class NoImagesException extends AVIEncoderException
	{
		public NoImagesException(String s)
		{
			super(s);
		}
	}
	
	public static class SignedImagesMissingException extends AVIEncoderException
	{
		public SignedImagesMissingException(String s)
		{
			super(s);
		}
	}
	
	public static class ExtraImagesException extends AVIEncoderException
	{
		public ExtraImagesException(String s)
		{
			super(s);
		}
	}
	
	public static class InvalidJPEGException extends AVIEncoderException
	{
		public InvalidJPEGException(String s)
		{
			super(s);
		}
	}
	
	/**
	 * The image tag must be a String file path.
	 */
	public static class TestCallback implements AVIEncoderCallback
	{
		FileOutputStream outf;
		
		public byte[] getImageBytes(long img_ts, Object img_tag) throws IOException
		{
			String fname = (String)img_tag;
			File f = new File(fname);
			if (f.length() <= 0)
			{
				throw new IOException("File not found - " + fname);
			}
			
			byte[] b = new byte[(int)f.length()];
			FileInputStream fis = new FileInputStream(f);
			try
			{
				fis.read(b, 0, b.length);
			}
			finally
			{
				fis.close();
			}
			
			return b;
		}

		public void writeAVIBytes(byte[] data, int off, int len) throws IOException
		{
			// Zero-length writes, such as no padding, are skipped.
			if (len > 0)
				outf.write(data, off, len);
		}

		public void reportAVILength(long avilen) throws IOException
		{
		}
		
		public void notify_complete()
		{
		}

		public void notifyException(Exception e)
		{
			e.printStackTrace();
		}
	}
}
