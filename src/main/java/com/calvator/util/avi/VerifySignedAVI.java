/*
 * Checks that a file is a signed MJPEG AVI with one fixed RIFF layout, reading the whole file as
 * one little-endian buffer by absolute offset. init runs the steps in a set order: header list,
 * movi frames, repeated-frame sequence, idx1 index, signature block, then image hashes. Each step
 * moves the shared cursor off, or fills the per-frame arrays that later steps read. The first
 * failing step records its message through logFailure and stops the chain, so success turns true
 * only after every step passes. main runs the check on each named file and prints the verdict and
 * the signature details.
 */
package com.calvator.util.avi;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * Verify the validity of a signed AVI file.  
 */


public class VerifySignedAVI {

    /**
     * Stays false unless init reaches its final step, so a failed or aborted check reads as
     * unsuccessful.
     */
    private boolean success;
    private String errormsg;

    /**
     * Holds the entire file; every read uses an absolute index, so the buffer position is never
     * relied on.
     */
    private ByteBuffer avi;

    /**
     * Cursor into avi that verify_hdrlist, verify_movi and verify_index each advance in turn;
     * verify_index and verify_sigblk start where the previous step left it.
     */
    private int off;
    private int usec_per_frame;
    private int framecnt;
    private int width;
    private int height;
    /**
     * Base for idx1 offsets: four bytes past the first frame chunk, so the first frame's index
     * offset is (first+8)-(first+4)=4.
     */
    private int movioff;
    /**
     * Per-frame tables sized framecnt by verify_movi; imggood marks frames vouched for by either a
     * repeat match or a signature.
     */
    private int[] imgoff;
    private int[] imglen;
    private long[] imgts;
    private String[] imgcmt;
    private boolean[] imggood;
    private nbSigBlk sigblk;

    //
    // JPEG markers
    //
    private static final byte M_SOF0		= (byte)0xC0;
    private static final byte M_SOF1		= (byte)0xC1;
    private static final byte M_SOF2		= (byte)0xC2;
    private static final byte M_SOF3		= (byte)0xC3;
    private static final byte M_SOF5		= (byte)0xC5;
    private static final byte M_SOF6		= (byte)0xC6;
    private static final byte M_SOF7		= (byte)0xC7;
    private static final byte M_SOF9		= (byte)0xC9;
    private static final byte M_SOF10		= (byte)0xCA;
    private static final byte M_SOF11		= (byte)0xCB;
    private static final byte M_SOF13		= (byte)0xCD;
    private static final byte M_SOF14		= (byte)0xCE;
    private static final byte M_SOF15		= (byte)0xCF;
    private static final byte M_SOI		= (byte)0xD8;
    private static final byte M_EOI		= (byte)0xD9;
    private static final byte M_SOS		= (byte)0xDA;
    private static final byte M_APP0		= (byte)0xE0;
    private static final byte M_APP12		= (byte)0xEC;
    private static final byte M_COM		= (byte)0xFE;

    /**
     * Digits used to render the SHA-1 digest as uppercase hex, which must equal the signature
     * block's string exactly.
     */
    private static final String HEX = "0123456789ABCDEF";

    public boolean successful() {
    	return success;
    }

    public String getErrorMsg() {
    	return errormsg;
    }

    /**
     * Each call overwrites the previous message; callers return right after logging, so the
     * message kept is normally from the first failure.
     */
    private void logFailure(String msg) {
    	success = false;
	errormsg = msg;
    }

    /**
     * Compares each byte with the low byte of the matching char; reading past the buffer counts as
     * a mismatch rather than an exception.
     */
    private boolean checkFourCC(int off, String s) {
    try {
	for (int i = 0; i < 4; ++i) {
            if (avi.get(i+off) != (byte)s.charAt(i))
		return false;
	}
	return true;
    } catch (IndexOutOfBoundsException aioobx) {
	return false;
    }
    }

    //
    // Scan a JPEG for comments
    //
    private String scanJPEG(int off, int len) {
	// scan the JPEG header, gather comments
	String comment = null;
	// The frame must open with the JPEG start-of-image marker FF D8.
	if ((avi.get(off) != (byte)0xFF) || (avi.get(off+1) != M_SOI)) {
		logFailure("Image at " + off + " is not a JPEG!");
		return null;
	}
	
	// Scanning starts at 2, just past SOI, and each pass locates one marker.
	for (int i = 2; i < len; ) {
		byte c;
		// Skips bytes until a 0xFF, then skips any 0xFF fill bytes; c ends up as the marker code.
		do {
			c = avi.get(off+(i++));
		} while ((c != (byte)0xFF) && (i < len));		
		do {
			c = avi.get(off+(i++));
		} while ((c == (byte)0xFF) && (i < len));

		int len2;
		switch (c) {
		case M_EOI:
		case M_SOS:
			// Forcing i to len ends the loop, because entropy-coded data follows SOS and cannot be
			// parsed as segments.
			i = len;  // covers M_SOS => image data
			    // note that M_EOI already ends processing
			break;
		case M_COM:
			// Segment lengths are big-endian and include their own two bytes, so bytes 00 10 give
			// len2=16 and 14 bytes of payload.
			len2 = 256 * (0xFF & avi.get(off+(i++)));
			len2 += 0xFF & avi.get(off+(i++));
			// Below 2 the payload size len2-2 would be negative.
			if (len2 < 2) {
				logFailure("Invalid record length");
				return null;
			}
			byte []b = new byte[len2-2];
			for (int j = 0; j < len2-2; ++j) {
				b[j] = avi.get(off+(i++));
			}
			try {
				// A later COM segment replaces an earlier one, so the last comment before SOS or
				// EOI is the one returned.
				comment = new String(b, "UTF-8");
			} catch (UnsupportedEncodingException uex) {
				logFailure("Encoding failure");
				return null;
			}
			break;
		default:
			len2 = 256 * (0xFF & avi.get(off+(i++)));
			len2 += 0xFF & avi.get(off+(i++));
			if (len2 < 2) {
				logFailure("Invalid record length");
				return null;
			}
			// Other segments are skipped whole by their length.
			i += len2-2;
			break;
		}
	}

	if (null == comment) {
		logFailure("Required comment record not found");
	}
	return comment;
    }


    //
    // Verify an AVI is signed
    //
    public VerifySignedAVI(FileInputStream avifile) throws IOException {
	
	FileChannel chan = avifile.getChannel();

	// Maps the full file read-only, so the file's size becomes the buffer capacity checked in
	// init.
	MappedByteBuffer map = chan.map(FileChannel.MapMode.READ_ONLY, 0L, chan.size());
    
	init(map);
    }

    public VerifySignedAVI(ByteBuffer bb) throws IOException {
	init(bb);
    }

    private void init(ByteBuffer bb) throws IOException {

	avi = bb;
	// RIFF integers are little-endian; the JPEG lengths are built byte by byte and are not
	// affected.
	avi.order(ByteOrder.LITTLE_ENDIAN);

	try {
	
	    if (!checkFourCC(0, "RIFF")) {
	        logFailure("Bad header - not RIFF");
		return;
	    }

	    // The RIFF size must cover exactly everything after its 8-byte header, so no trailing
	    // bytes are accepted.
	    if (avi.getInt(4) != avi.capacity()-8) {
	        logFailure("Invalid length - "+avi.getInt(4)+"!="+(avi.capacity()-8));
	        return;
	    }
	
	    if (!checkFourCC(8, "AVI ")) {
	        logFailure("Bad header - not AVI");
		return;
	    }
	
	    // Skips "RIFF", the size and "AVI " to reach the hdrl list.
	    off = 12;
	    if (!verify_hdrlist())
		return;

	    if (!verify_movi())
		return;
	    
	    if (!verify_sequence())
		return;
	    
	    if (!verify_index())
		return;
	    
	    if (!verify_sigblk())
		return;
	    
	    if (!verify_images())
		return;

	    success = true;
    
	} catch (IndexOutOfBoundsException aioobx) {
	    logFailure("Not a valid signed AVI");
	    return;
	}
    }

    //
    // Check all the header fields except the initial LIST header
    //
    private boolean verify_hdrlist() throws IOException {
	try {
	    if (!checkFourCC(off, "LIST")) {
	        logFailure("Bad LIST header");
		return false;
	    }
	
	    // 196 = "hdrl"(4) + avih chunk (8+44) + strl list (8+132); the strl size 132 = "strl"(4) +
	    // strh(8+48) + strf(8+40) + odml list(8+16), so odml sits inside strl.
	    if (avi.getInt(off+4) != 196) {
	        logFailure("Bad length for header list");
		return false;
	    }
	
	    if (!checkFourCC(off+8, "hdrl")) {
	        logFailure("Bad LIST header type");
		return false;
	    }
	
	    if (!checkFourCC(off+12, "avih")) {
	        logFailure("Bad avih header type");
		return false;
	    }
	
	    if (avi.getInt(off+16) != 44) {
	        logFailure("Bad avih length");
		return false;
	    }

	    // The avih fields sit at fixed offsets past its 8-byte header; these four values are
	    // cross-checked against strh, strf and odml below.
	    usec_per_frame = avi.getInt(off+20);
	    framecnt = avi.getInt(off+36);
	    width = avi.getInt(off+52);
	    height = avi.getInt(off+56);
    
	    if (avi.getInt(off+28) != 0 || // padding
	        avi.getInt(off+32) != 16 || // flags
	        avi.getInt(off+40) != 0 || // init_frames
	        avi.getInt(off+44) != 1 || // streams
	        avi.getInt(off+48) != 0 || // suggested_buffer_size
	        avi.getInt(off+60) != 0) { // reserved[4]
		logFailure("Bad avih fields");
		return false;
	    }
	    
	    // 12-byte LIST header plus the 8+44 avih chunk.
	    off += 64;

	    //
	    // strl chunk
	    //
	
	    if (!checkFourCC(off, "LIST") ||
	        avi.getInt(off+4) != 132 ||
	        !checkFourCC(off+8, "strl")) {
		logFailure("Bad strl LIST header type");
		return false;
	    }
	
	    if (!checkFourCC(off+12, "strh") ||
	        avi.getInt(off+16) != 48) {
		logFailure("Bad strh header type");
		return false;
	    }
	
	    // Scale must equal usec_per_frame and rate 1000000, so the stream timing agrees with avih;
	    // length must equal framecnt.
	    if (!checkFourCC(off+20, "vids") ||
	        !checkFourCC(off+24, "MJPG") ||
	        avi.getInt(off+28) != 0 || // flags
	        avi.getInt(off+32) != 0 || // priority + language
	        avi.getInt(off+36) != 0 || // initial_frames
	        avi.getInt(off+40) != usec_per_frame ||
	        avi.getInt(off+44) != 1000000 ||
	        avi.getInt(off+48) != 0 || // start
	        avi.getInt(off+52) != framecnt ||
	        avi.getInt(off+56) != 0 || // suggest_buffer_size
	        avi.getInt(off+60) != 0 || // quality
	        avi.getInt(off+64) != 0) { // sample_size
		logFailure("Bad fields in vids record");
	        return false;
	    }
	    
	    // 12-byte strl header plus the 8+48 strh chunk.
	    off += 68;
	
	    if (!checkFourCC(off, "strf") ||
	        avi.getInt(off+4) != 40 ||
	        avi.getInt(off+8) != 40) {
		logFailure("Bad fields in strf header");
		return false;
	    }

	    // 0x180001 packs one plane in the low half and bit count 0x18 (24) in the high half; image
	    // size must be width*height*3, e.g. 640x480 gives 921600.
	    if (avi.getInt(off+12) != width ||	// width
	        avi.getInt(off+16) != height ||	// hight
	        avi.getInt(off+20) != 0x180001 ||	// bitcount, planes, etc.
	        !checkFourCC(off+24, "MJPG") ||
	        avi.getInt(off+28) != width*height*3 ||
	        avi.getInt(off+32) != 0 ||
	        avi.getInt(off+36) != 0 ||
	        avi.getInt(off+40) != 0 ||
	        avi.getInt(off+44) != 0) {
		logFailure("Bad fields in strf chunk");
		return false;
	    }
	    
	    off += 48;
	    
	    //
	    // odml list
	    //
	    if (!checkFourCC(off, "LIST") ||
	        avi.getInt(off+4) != 16 ||
	        !checkFourCC(off+8, "odml") ||
	        !checkFourCC(off+12, "dmlh") ||
	        avi.getInt(off+16) != 4 ||
	        avi.getInt(off+20) != framecnt) {
		logFailure("Bad odml fields");
		return false;
	    }
	    
	    // Consumes the odml list (8 header + "odml" + 8+4 dmlh), so after the four advances off
	    // has moved 204 = 8+196 bytes.
	    off += 24;
	   
	    //
	    // we are done with the header list
	    //
	    return true;
	    
	} catch (IndexOutOfBoundsException aioobx) {
	    logFailure("Invalid header list");
	    return false;
	}
    }
    
    /**
     * Accepts comments starting "nbID=" and ending in a decimal after the last slash, e.g.
     * "nbID=x/1234" sets imgts[i]=1234.
     */
    private boolean verifyComment(int i) {
	if (!imgcmt[i].startsWith("nbID=")) {
		logFailure("Bad comment block");
		return false;
	}
	
	int slash1 = imgcmt[i].lastIndexOf('/');
	if (slash1 < 0) {
		logFailure("Bad comment block");
		return false;
	}
	    
	try {		
		imgts[i] = Long.parseLong(imgcmt[i].substring(slash1+1));
	} catch (NumberFormatException nfx) {
		logFailure("Bad comment block - " + nfx);
		return false;
	}
	return true;
    }


    private boolean verify_movi() {
	try {
	    //
	    // movi list header
	    //
	    if (!checkFourCC(off, "LIST") ||
	        !checkFourCC(off+8, "movi")) {
		logFailure("Bad movi header");
		return false;
            }
	
	    // The movi size must be a multiple of 4, must exceed framecnt*8+4 (the "movi" tag plus one
	    // 8-byte header per frame) and must fit in the buffer; long arithmetic keeps large values
	    // from wrapping.
	    int size = avi.getInt(off+4);
	    if ((size % 4 != 0) || (framecnt < 0) ||
	        ((long)size <= (long)framecnt*8+4) ||
	        ((long)size > (long)avi.capacity()-off-8)) {
		logFailure("Invalid movi length - "+size);
		return false;
	    }
	
	    off += 12;
	    movioff = off+4;
	    // Starts at 4 for the "movi" tag; each frame adds 8+length, so two frames of 1000 and 2000
	    // bytes need size 3020.
	    int actsize = 4;
	
	    imgoff = new int[framecnt];
	    imglen = new int[framecnt];
	    imgcmt = new String[framecnt];
	    imgts = new long[framecnt];
	    imggood = new boolean[framecnt];

	    //
	    // loop on all images
	    //
	    for (int i = 0; i < framecnt; ++i) {
	    	//
	    	// image record header
	    	//
	    	if (!checkFourCC(off, "00db")) {
	        	logFailure("Invalid image header");
	        	return false;
	    	}
	    	
	    	imglen[i] = avi.getInt(off+4);
	    	if (imglen[i] % 4 != 0) {
			logFailure("Invalid image length");
			return false;
	    	}
	    	
	    	imgoff[i] = off+8;
	    	
	    	actsize += (8+imglen[i]);
	    	if (actsize > size) {
			logFailure("Too much image data");
			return false;
	    	}

	    	// The APP0 identifier sits 14 bytes into the chunk: 8 header, FF D8, FF E0, then the
	    	// 2-byte length.
	    	if (!checkFourCC(off+14, "AVI1")) {
			logFailure("Invalid image format");
			return false;
	    	}
		
	    	// scanJPEG has already logged any failure, so a null here just propagates.
	    	imgcmt[i] = scanJPEG(imgoff[i], imglen[i]);
	    	if (null == imgcmt[i]) {
			return false;
	    	}
		
	    	if (!verifyComment(i)) {
			return false;
	    	}

	    	off += (8+imglen[i]);
	    	
	    } // each image
	    
	    //
	    // check that the lengths match
	    //
	    if (actsize != size) {
	    	logFailure("Wrong amount of image data");
	    	return false;
	    }
	    
	    //
	    // we are done with the movi list
	    //
	    return true;
	} catch (IndexOutOfBoundsException aioobx) {
	    logFailure("Invalid MOVI list");
	    return false;
	}
    }
    
    /**
     * Compares each frame with the last frame that had a new timestamp; a frame repeating that
     * timestamp must be a byte-for-byte copy and is marked good. For timestamps 5,5,7, frame 1 is
     * checked against frame 0 and frame 2 starts a new run. Frame 0 and other run heads stay
     * unmarked here.
     */
    private boolean verify_sequence() {
	int iprev = 0;
	try {
    	// now verify the sequence
    	for (int i = 0; i < framecnt; ++i) {
		if (i == iprev) {
			continue;
		}
		if (imgts[i] == imgts[iprev]) {
			// must match
			if (imglen[i] != imglen[iprev]) {
				logFailure("Picture length mismatch");
				return false;
			}

			for (int j = 0; j < imglen[i]; ++j) {
				if (avi.get(imgoff[i]+j) != avi.get(imgoff[iprev]+j)) {
					logFailure("Picture mismatch");
					return false;
				}
			}
			imggood[i] = true;
		} else {
		    iprev = i;
    		}
    	}
    	return true;
	} catch (IndexOutOfBoundsException aioobx) {
	    logFailure("Invalid picture sequence");
	    return false;
	} 
    }

    private boolean verify_index() {
	try {
    	//
    	// index record
    	//
    	if (!checkFourCC(off, "idx1") ||
    	    avi.getInt(off+4) != 16*framecnt) {
		logFailure("Bad idx header");
		return false;
    	}
    	
    	off += 8;

	    //
	    // loop over all frames
	    //
    	for (int i = 0; i < framecnt; ) {
	    	//
	    	// index record
	    	//
	    	if (!checkFourCC(off, "00db") ||
		avi.getInt(off+4) != 18) {
	        	logFailure("Bad idx record");
	        	return false;
	    	}
	    	if (avi.getInt(off+8) != imgoff[i]-movioff ||
	        	avi.getInt(off+12) != imglen[i]) {
			logFailure("Size/offset error in index");
			return false;
	    	}
	    	i++;
	    	off += 16;
	    	
    	}
    	
    	//
    	// we are finished
    	//
    	return true;
	} catch (IndexOutOfBoundsException aioobx) {
	    logFailure("Invalid index record");
	    return false;
	}
    }
    

    private boolean verify_sigblk() {
	int size;
	byte[] sigrec;
	try {
    	//
    	// sig block header
    	//
    	if (!checkFourCC(off, "LIST") ||
    	    !checkFourCC(off+8, "nbSL")) {
		logFailure("Bad signature block header");
		return false;
	    	}

    	// The size is checked before allocation so a negative or oversized value cannot create a
    	// bad array or read past the end.
    	size = avi.getInt(off+4);
    	if (size < 0 || (long)size > (long)avi.capacity()-off-8) {
		logFailure("Invalid signature record");
		return false;
    	}
    	// The copy includes the 8-byte LIST header, so nbSigBlk receives the whole chunk.
    	sigrec = new byte[size+8];
    	//
    	// copy to a byte array for current implementation
    	//
    	for (int i = 0; i < size+8; ++i) {
		sigrec[i] = avi.get(off+i);
	    	}
	} catch (IndexOutOfBoundsException aioobx) {
	    logFailure("Invalid signature record");
	    return false;
	}

	try {	    	    
	    sigblk = new nbSigBlk(sigrec);
	    // Any problem in the block is reported by nbSigBlkException and turned into a failure
	    // message.
	    sigblk.verifyall();
	} catch (nbSigBlk.nbSigBlkException sbx) {
		logFailure("Signature Block Error - " + sbx);
		return false;
	}
    	
    	//
    	// we actually are at the end of the avi file
    	//
    	return true;
    }
    
    private boolean verify_images() {
	try {
    	//
    	// Verify that all the listed images are present
    	// and distinct, and SHA-1 hash matches
    	//
    	for (int i = 0; i < sigblk.getNumSigs(); ++i) {
		long[] tslist = sigblk.getImageTimestamps(i);
		int cnt = 0;
		
		MessageDigest sha1;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException nsax) {
			logFailure("Missing SHA-1 algorithm");
			return false;
		}
		
		for (int j = 0, k = 0; j < tslist.length; ++j) {
			// k only moves forward, so listed timestamps must appear in the same order as the
			// frames; a frame whose timestamp is never reached counts as missing.
			while ((k < imgts.length) && (imgts[k] != tslist[j])) {
				k++;
			}
			if ((k >= imgts.length) || (imgts[k] != tslist[j])) {
				logFailure("Picture from signed set missing!");
				return false;
			}
			for (int ii = 0; ii < imglen[k]; ++ii) {
				sha1.update(avi.get(ii+imgoff[k]));
				++cnt;
			}
			imggood[k] = true;
		}
		byte[] dig = sha1.digest();
		StringBuilder digstring = new StringBuilder();
		for (int j = 0; j < dig.length; ++j) {
			// Splits each byte into high and low nibbles, so 0xAB becomes "AB".
			digstring.append(HEX.charAt((0xf0&dig[j])/16));
			digstring.append(HEX.charAt(0xf&dig[j]));
		}
		String imghash = sigblk.getImageSHA1Hash(i);
		if (!imghash.equals(digstring.toString())) {
			logFailure("Picture hash mismatch (" + digstring + "!=" + imghash + ") cnt=" + cnt);
			return false;
		}
	}

	//
	// make sure all pictures are accounted for
	//
	for (int i = 0; i < imggood.length; ++i) {
		if (!imggood[i]) {
			logFailure("AVI contains one or more unsigned pictures");
			return false;
		}
	}
	return true;
	} catch (IndexOutOfBoundsException aioobx) {
	    logFailure("Invalid signature record");
	    return false;
	} 
    }

    public static void main(String[] args) {
    	if (args.length == 0) {
    		show_usage();
    		return;
    	}
    	// Each file is checked on its own; an IOException is reported and the loop moves on to the
    	// next argument.
    	for (int i = 0; i < args.length; ++i) {
    		try {
    	FileInputStream fis = new FileInputStream(args[i]);
    	VerifySignedAVI avi = new VerifySignedAVI(fis);
    	if (avi.successful()) {
    		System.out.println(args[i]+" is valid");
		    // Signature details are read only after the check succeeds, since sigblk is set only
		    // once verify_sigblk has run.
		    nbSigBlk sb = avi.sigblk;
		    System.out.println("Appliance Serial: " + sb.getBotzSerial());
		    System.out.println("Camera Serial: " + sb.getCameraSerial());
			int cnt = sb.getNumSigs();
			System.out.println("Number of signatures: " + cnt);
			for (int j = 0; j < cnt; ++j) {
				System.out.println(" Signature #" + (j+1));
				System.out.println("  Signature Timestamp: " + new Date(sb.getSignatureTimestamp(j)) + 
					" (" + sb.getSignatureTimestamp(j) + ")");
				long prev = sb.getPrevSignatureTimestamp(j);
				// The previous signature timestamp is printed only when it is positive.
				if (prev > 0) {
					System.out.println("  Previous Signature Timestamp: " + new Date(prev) + " (" + prev + ")");
				}
				long[] imgts = sb.getImageTimestamps(j);
				System.out.println("  Number of distinct images: " + imgts.length);
				System.out.println("  Image timestamps:");
				for (int k = 0; k < imgts.length; ++k) {
					System.out.println("   " + new Date(imgts[k])+ " (" + imgts[k]+")");
				}
				System.out.println("  Image SHA-1 Hash: " + sb.getImageSHA1Hash(j));
			}
    	} else {
    		System.out.println(args[i]+" is not valid - "+avi.getErrorMsg());
    	}
    	    	
    		} catch (IOException iox) {
    			System.out.println("Error reading file - " + iox);
    		}
    	}
    }

    private static void show_usage() {
    	System.out.println("args: <avifile1> <avifile2> ...");
    }
}
