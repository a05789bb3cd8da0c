/*
 * Parses a binary block that holds an RSA public modulus followed by one or more signed text
 * records, checks each record's SHA1withRSA signature, and reads fields from the records'
 * key=value lines. The constructor checks the outer header and the length fields, builds a
 * verifying Signature from the modulus with exponent 65537, and splits the rest into nbSigRec
 * objects that keep their own bytes and parsed lines. verifyall checks every signature, then
 * checks that botsn and camsn agree across records and that the sigts/prevsigts fields link the
 * records into one chain. combineWith appends the records of another block with the same key and
 * serials, and getRecBytes writes the records back out in the same layout so that a merged block
 * can be parsed again. main runs this over files named on the command line and can save the merged
 * result.
 */
package com.calvator.util.avi;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;
import java.util.HashMap;

/**
 * Appliance-signed record block.  This is a block of 1 or more concatenated
 * signed records surrounded by the LIST record header.  All signed records
 * were signed by the same appliance at different times.
 * 
 * This block must be in the following format (all integers little-endian) :
 * 
 * struct Block {
 *   uint8 listStart[4] = "LIST";
 *   uint32 blockSize;					// == length of entire block excluding listStart & blockSize
 * 
 *   uint8 blockTag[4] = "nbSL";
 *   uint32 numRecords;					// == number of signed record blocks in this block
 *   uint32 publicKeyLen;					// == length of public key
 *   uint8 publicKey[ publicKeyLen ];	// raw bytes of the RSA modulus (exponent 65537)
 *   struct SignedRecord {
 *     uint8 nbSigStart[4] = "nbSB";
 *     uint32 recLen;					// == 16 + dataLen + sigLen
 *     uint32 dataLen;					// == size of dataBytes field
 *     uint32 sigLen;					// == size of sigBytes field
 *     uint8 dataBytes[ dataLen ];		// UTF-8 "key=value" lines terminated by \n
 *     uint8 sigBytes[ sigLen ];		// SHA1withRSA signature of dataBytes
 *   } records[ numRecords ];
 * }
 */
public class nbSigBlk {
	/**
	 * Root of the checked exceptions thrown here, so callers can catch format, key and signature
	 * failures together.
	 */
	public static class nbSigBlkException extends Exception {
		public nbSigBlkException(String msg) {
			super(msg);
		}
	}
	/**
	 * Thrown when tags or length fields do not fit the block layout, or when the first record
	 * lacks a required field.
	 */
	public static class nbSigBlkFormatException extends nbSigBlkException {
		public nbSigBlkFormatException(String msg) {
			super(msg);
		}
	}
	/**
	 * Thrown when the key bytes cannot become an RSA public key, or when the JVM lacks RSA or
	 * SHA1withRSA.
	 */
	public static class nbSigBlkInvalidKeyException extends nbSigBlkException {
		public nbSigBlkInvalidKeyException(String msg) {
			super(msg);
		}
	}
	/**
	 * Thrown when a signature fails or when records disagree; the subclasses below narrow the
	 * cause.
	 */
	public static class nbSigBlkBadSigException extends nbSigBlkException {
		public nbSigBlkBadSigException(String msg) {
			super(msg);
		}
	}
	/**
	 * Thrown by combineWith when the two blocks carry different key bytes or different serial
	 * fields.
	 */
	public static class nbSigBlkKeyMismatchException extends nbSigBlkBadSigException {
		public nbSigBlkKeyMismatchException(String msg) {
			super(msg);
		}
	}
	public static class nbSigBlkBotMismatchException extends nbSigBlkBadSigException {
		public nbSigBlkBotMismatchException(String msg) {
			super(msg);
		}
	}
	/**
	 * Thrown by verifyall when the sigts/prevsigts links do not form exactly one chain.
	 */
	public static class nbSigBlkChainBrokenException extends nbSigBlkBadSigException {
		public nbSigBlkChainBrokenException(String msg) {
			super(msg);
		}
	}

	/**
	 * Reads 4 bytes at off as a little-endian int: bytes 0x10 0x00 0x00 0x00 give 16. A top byte
	 * of 0x80 or more wraps to a negative value, which the callers' range checks then reject.
	 */
	private static int getInt(byte[] buf, int off) {
		int v = (0x000000FF & ((int)buf[off]));
		v += 256*(0x000000FF & ((int)buf[off+1]));
		v += 65536*(0x000000FF & ((int)buf[off+2]));
		v += 16777216*(0x000000FF & ((int)buf[off+3]));
		return v;
	}
	/**
	 * One signed record: the signed bytes, their signature, an unchanged copy of the whole record
	 * for writing back, and the data lines parsed into a map.
	 */
	private static final class nbSigRec implements Cloneable {
		private byte[] sig;
		private byte[] sigdat;
		private int reclen;
		private HashMap<String, String> lines;
		private String rawlines;
		private byte[] fullblk;
		/**
		 * Parses one record starting at off; reclen ends up as 16 plus the data and signature
		 * lengths, so the caller advances by length() to reach the next record.
		 */
		private nbSigRec(byte[] rec, int off) throws nbSigBlkException {
			int init_off = off;
			if ((rec[off] != 'n') || (rec[off+1] != 'b') ||
				(rec[off+2] != 'S') || (rec[off+3] != 'B')) {
				throw new nbSigBlkFormatException("Bad record header");
			}
			int len = nbSigBlk.getInt(rec, off+4);
			int blklen = nbSigBlk.getInt(rec, off+8);
			int siglen = nbSigBlk.getInt(rec, off+12);
			// The three lengths must agree: with dataLen 40 and sigLen 128, recLen must be 184.
			// Empty data or an empty signature is rejected.
			if ((len != 16+blklen+siglen) || (blklen < 1) || (siglen < 1)) {
				throw new nbSigBlkFormatException("Bad signature length");
			}
			off += 16;
			sigdat = new byte[blklen];
			System.arraycopy(rec, off, sigdat, 0, blklen);
			off += blklen;
			sig = new byte[siglen];
			System.arraycopy(rec, off, sig, 0, siglen);
			off += siglen;

			// fullblk keeps header, data and signature exactly as read, so getRecBytes can write
			// the record back without re-signing it.
			reclen = off - init_off;
			fullblk = new byte[reclen];
			System.arraycopy(rec, init_off, fullblk, 0, reclen);

			// Build lines
			lines = new HashMap<String, String>();
			try {
				rawlines = new String(sigdat, "UTF-8");
			} catch(UnsupportedEncodingException uex) {
				throw new nbSigBlkFormatException("No UTF-8 encoding");
			}
			len = rawlines.length();
			int l_start = 0;
			// Only text ending in \n counts as a line; trailing text without a newline is ignored.
			while (l_start < len) {
				int l_end = rawlines.indexOf('\n', l_start);
				if (l_end >= 0) {
					String line = rawlines.substring(l_start, l_end);
					int l_eq = line.indexOf('=');
					// A line needs '=' after at least one character: "sigts=1a2b" maps sigts to
					// "1a2b", while "=x" and lines without '=' are skipped. A repeated key keeps
					// its last value.
					if (l_eq > 0) {
						lines.put(line.substring(0, l_eq), line.substring(l_eq+1));
					}
					l_start = l_end + 1;
				}
				else
					l_start = len;
			}
		}
		/**
		 * Deep copy: the byte arrays and the map are copied so the clone shares no mutable state
		 * with this record. The null return cannot occur, because the class implements Cloneable.
		 */
		@Override
		public Object clone() {
			nbSigRec nrec;
			try {
				nrec = (nbSigRec) super.clone();
			} catch(CloneNotSupportedException cnsx) {
				return null;
			}
			nrec.sig = new byte[sig.length];
			System.arraycopy(sig, 0, nrec.sig, 0, sig.length);
			nrec.sigdat = new byte[sigdat.length];
			System.arraycopy(sigdat, 0, nrec.sigdat, 0, sigdat.length);
			nrec.fullblk = new byte[fullblk.length];
			System.arraycopy(fullblk, 0, nrec.fullblk, 0, fullblk.length);
			nrec.reclen = reclen;

			// HashMap.clone is shallow, but its keys and values are immutable Strings, so the copy
			// is still independent.
			nrec.lines = (HashMap<String, String>) lines.clone();
			nrec.rawlines = rawlines;		
			return nrec;
		}
		/**
		 * Feeds the signed bytes into the shared verifier and checks them against this record's
		 * signature. A completed Signature.verify call resets the object to its initVerify state,
		 * so the same instance serves the next record.
		 */
		private void verify(Signature vsig) throws nbSigBlkBadSigException {
			try {
				vsig.update(sigdat);
				// On a mismatch, both byte arrays are printed as unsigned values, one per line,
				// before the exception is thrown.
				if (!vsig.verify(sig)) {
					System.out.print("sig(" + sig.length + ")=");
					int i;
					for (i = 0; i < sig.length; i++) {
						System.out.println(" " + (0x000000FF & ((int)sig[i])));						
					}
					System.out.println();
					System.out.print("sigdat(" + sigdat.length + ")=");
					for (i = 0; i < sigdat.length; i++) {
						System.out.println(" " + (0x000000FF & ((int)sigdat[i])));						
					}
					System.out.println();
					throw new nbSigBlkBadSigException("Verify failed");
				}
			} catch(SignatureException si) {
				throw new nbSigBlkBadSigException("Invalid signature");
			}
		}
		private int length() {
			return reclen;
		}
		private String getField(String id) {
			return lines.get(id);
		}
		private String getRawLines() {
			return rawlines;
		}
		private byte[] getRecBytes() {
			return fullblk;
		}
	}

	/**
	 * Records in block order; not final because combineWith replaces it with a longer array.
	 */
	private nbSigRec[] rec;
	/**
	 * Raw modulus bytes, kept so combineWith can compare keys and getRecBytes can write them back.
	 */
	private final byte[] b_pubkey;
	private final PublicKey pubkey;
	/**
	 * Initialised once for pubkey and shared by every record's verify call.
	 */
	private final Signature verifysig;
	/**
	 * Taken from the first record; the constructor ensures this field and camsn are non-null.
	 */
	private final String botsn;
	private final String camsn;

	public nbSigBlk(byte[] blk) throws nbSigBlkException {
		// Decode the LIST header
		if ((blk[0] != 'L') || (blk[1] != 'I') ||
			(blk[2] != 'S') || (blk[3] != 'T') ||
			(blk[8] != 'n') || (blk[9] != 'b') ||
			(blk[10] != 'S') || (blk[11] != 'L')) {
			throw new nbSigBlkFormatException("Bad header");
		}
		// blockSize excludes the first 8 bytes, so a 300-byte array must carry 292 here.
		int size = getInt(blk, 4);
		if (size+8 != blk.length)
			throw new nbSigBlkFormatException("Length mismatch : "+blk.length+"!="+(size+8));
		int blkcnt = getInt(blk, 12);
		if (blkcnt < 1)
			throw new nbSigBlkFormatException("No signature blocks");
		int pubkeylen = getInt(blk, 16);
		if (pubkeylen <= 0) {
			throw new nbSigBlkFormatException("Bad public key length");
		}
		// The key starts after the 20 bytes of LIST, size, nbSL, record count and key length.
		int off = 20;
		b_pubkey = new byte[pubkeylen];
		int i;
		for (i = 0; i < pubkeylen; i++)
			b_pubkey[i] = blk[off+i];
		try {
			// Decode public key
			BigInteger mod = new BigInteger(1, b_pubkey);
			BigInteger exp = new BigInteger("65537");
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			RSAPublicKeySpec spec = new RSAPublicKeySpec(mod, exp);
			pubkey = keyFactory.generatePublic(spec);
			verifysig = Signature.getInstance("SHA1withRSA");
			verifysig.initVerify(pubkey);
		} catch(InvalidKeySpecException e) {
			throw new nbSigBlkInvalidKeyException("Key not valid");
		} catch(NoSuchAlgorithmException e) {
			throw new nbSigBlkInvalidKeyException("RSA Key not supported by JVM");
		} catch(InvalidKeyException si) {
			throw new nbSigBlkInvalidKeyException(si.toString());
		}
		off += pubkeylen;

		// Load signature blocks
		rec = new nbSigRec[blkcnt];
		// Each record starts where the previous one ended; with a 128-byte key the first record
		// starts at offset 148.
		for (i = 0; i < blkcnt; i++) {
			rec[i] = new nbSigRec(blk, off);
			off += rec[i].length();
		}
		// The last record must end exactly at the end of the array; trailing bytes or a count that
		// is too small fail here.
		if (off != size+8)
			throw new nbSigBlkFormatException("Length mismatch : "+off+"!="+(size+8));

		botsn = rec[0].getField("botsn");
		camsn = rec[0].getField("camsn");
		if ((botsn == null) || (camsn == null))
			throw new nbSigBlkFormatException("Missing required signature fields");
	}
	public int getNumSigs() {
		return rec.length;
	}
	public void verify(int blk) throws nbSigBlkBadSigException {
		if ((blk < 0) || (blk >= rec.length))
			throw new nbSigBlkBadSigException("Invalid record index");
		rec[blk].verify(verifysig);
	}
	public void verifyall() throws nbSigBlkBadSigException {
		int i;

		for (i = 0; i < rec.length; i++) {
			rec[i].verify(verifysig);
		}

		// Conditions :
		//   botsn must match across all blocks
		//   camsn must match across all blocks
		//   exactly one block's sigts may be missing from the
		//     prevsigts of every other block (a single chain)
		for (i = 1; i < rec.length; i++) {
			// Starts at index 1, because record 0 supplied the botsn and camsn being compared.
			String bsn = rec[i].getField("botsn");
			if ((bsn == null) || (!bsn.equals(botsn)))
				throw new nbSigBlkBotMismatchException("Appliance serial mismatch");
			String csn = rec[i].getField("camsn");
			if ((csn == null) || (!csn.equals(camsn)))
				throw new nbSigBlkBotMismatchException("Camera serial mismatch");
		}

		// A single record is a chain by itself, so the link check is skipped.
		if (rec.length > 1) {
			// Counts records whose sigts no other record names as its prevsigts. For A, B, C where
			// B's prevsigts is A's sigts and C's prevsigts is B's sigts, only C is unnamed, so
			// no_prev is 1. A record without sigts also counts. Two separate chains give 2, and a
			// loop gives 0; both fail.
			int no_prev = 0;
			for (i = 0; i < rec.length; i++) {
				String sigts = rec[i].getField("sigts");
				if (sigts != null) {
					int j;
					for (j = 0; j < rec.length; j++) {
						if (i == j)
							continue;
						String psigts = rec[j].getField("prevsigts");
						if ((psigts != null) && (psigts.equals(sigts)))
							break;
					}
					// j reaching the end means the inner loop found no record pointing back to
					// this one.
					if (j >= rec.length)
						no_prev += 1;
				}
				else
					no_prev += 1;
			}
			if (no_prev != 1) {
				throw new nbSigBlkChainBrokenException("More than one signature chain");
			}
		}
	}
	/**
	 * The constructor needs at least one record and combineWith only adds records, so the first
	 * record's botsn is always returned here.
	 */
	public String getBotzSerial() {
		if (rec.length > 0)
			return rec[0].getField("botsn");
		return null;
	}
	public String getCameraSerial() {
		if (rec.length > 0)
			return rec[0].getField("camsn");
		return null;
	}
	/**
	 * Parses sigts as hexadecimal, so "1a" gives 26. An index out of range, a missing field or
	 * unparsable text all give 0.
	 */
	public long getSignatureTimestamp(int blk) {
		long sigts = 0;
		if ((blk < 0) || (blk >= rec.length))
			return sigts;
		String ts = rec[blk].getField("sigts");
		if (ts != null) {
			try {
				// all numerical data is in hexadecimal
				sigts = Long.parseLong(ts, 16);
			} catch(NumberFormatException e) {
				// Invalid format
			}
		}
		return sigts;		
	}
	/**
	 * Same rules as getSignatureTimestamp; dumpBlock treats the 0 result as no previous signature.
	 */
	public long getPrevSignatureTimestamp(int blk) {
		long sigts = 0;
		if ((blk < 0) || (blk >= rec.length))
			return sigts;
		String ts = rec[blk].getField("prevsigts");
		if (ts != null) {
			try {
				// all numerical data is in hexadecimal
				sigts = Long.parseLong(ts, 16);
			} catch(NumberFormatException e) {
				// Invalid format
			}
		}
		return sigts;		
	}
	/**
	 * Returns null for a bad index or a missing imgts0. Otherwise slot 0 holds imgts0 and each
	 * value in imgtsn is added to the one before it: imgts0 "100" with imgtsn "10 20" gives 256,
	 * 272, 304.
	 */
	public long[] getImageTimestamps(int blk) {
		long[] imgts = null;
		if ((blk < 0) || (blk >= rec.length))
			return imgts;

		String ts0 = rec[blk].getField("imgts0");
		if (ts0 != null) {
			long imgts0 = 0;
			int cnt = 0;
			{
				int nstart = 0;
				try {
					// all numerical data is in hexadecimal
					imgts0 = Long.parseLong(ts0, 16);
					cnt++;
				} catch(NumberFormatException e) {
					// Invalid format
				}

				// imgtsn holds space-separated deltas from the previous timestamp
				String tsn = rec[blk].getField("imgtsn");
				if (tsn == null)
					tsn = "";
				int i = 0;
				int len = tsn.length();
				boolean in_num = false;
				// First pass counts tokens to size the array; a run of several spaces counts as
				// one separator.
				while(i < len) {
					if (in_num) {
						if (tsn.charAt(i) == ' ')
							in_num = false;
					}
					else if (tsn.charAt(i) != ' ') {
						in_num = true;
						cnt++;
					}
					i++;
				}

				imgts = new long[cnt];
				imgts[0] = imgts0;

				i = 0;
				in_num = false;
				cnt = 1;
				// Second pass parses each token when the space after it is reached; cnt restarts
				// at 1 because slot 0 already holds imgts0.
				while (i < len) {
					if (in_num) {
						if (tsn.charAt(i) == ' ') {
							imgts[cnt] = Long.parseLong(tsn.substring(nstart, i), 16);
							imgts[cnt] += imgts[cnt-1];
							cnt++;
							in_num = false;						
						}
					}
					else if (tsn.charAt(i) != ' ') {
						in_num = true;
						nstart = i;
					}
					i++;
				}
				// The last token has no space after it, so it is parsed once the loop ends.
				if (in_num) {
					imgts[cnt] = Long.parseLong(tsn.substring(nstart), 16);
					imgts[cnt] += imgts[cnt-1];
				}
			}
		}
		return imgts;
	}
	/**
	 * Returns the imgsha1 text as stored; no hash is computed or compared here.
	 */
	public String getImageSHA1Hash(int blk) {
		String sha1 = null;
		if ((blk < 0) || (blk >= rec.length))
			return sha1;
		sha1 = rec[blk].getField("imgsha1");
		return sha1;
	}
	/**
	 * Returns the whole decoded data text, including lines the parser skipped.
	 */
	public String getRawRecordLines(int blk) {
		String lines = null;
		if ((blk < 0) || (blk >= rec.length))
			return lines;
		lines = rec[blk].getRawLines();
		return lines;
	}
	/**
	 * Appends clones of blk's records after this block's own and leaves blk unchanged. Key bytes
	 * are compared one by one before the serials. No signature or chain check runs here; main
	 * calls verifyall on the merged block afterward.
	 */
	public void combineWith(nbSigBlk blk) throws nbSigBlkException {
		if (b_pubkey.length != blk.b_pubkey.length)
			throw new nbSigBlkKeyMismatchException("Key mismatch");
		for (int i = 0; i < b_pubkey.length; i++)
			if (b_pubkey[i] != blk.b_pubkey[i])
				throw new nbSigBlkKeyMismatchException("Key mismatch");
		if ((!botsn.equals(blk.botsn)) || (!camsn.equals(blk.camsn)))
			throw new nbSigBlkKeyMismatchException("Appliance/camera mismatch");

		// merge the two arrays
		nbSigRec[] newrec = new nbSigRec[rec.length + blk.rec.length];
		System.arraycopy(rec, 0, newrec, 0, rec.length);
		for (int i = 0; i < blk.rec.length; i++) {
			newrec[rec.length + i] = (nbSigRec) blk.rec[i].clone();
		}
		rec = newrec;
	}
	/**
	 * Writes the parsed layout: a 20-byte header, the key, then each record's stored bytes. With a
	 * 128-byte key and one 184-byte record, len is 332 and blockSize is 324.
	 */
	public byte[] getRecBytes() {
		int len = 20;
		len += b_pubkey.length;
		for (int i = 0; i < rec.length; i++)
			len += rec[i].getRecBytes().length;

		byte[] b = new byte[len];
		b[0] = 'L';
		b[1] = 'I';
		b[2] = 'S';
		b[3] = 'T';
		b[8] = 'n';
		b[9] = 'b';
		b[10] = 'S';
		b[11] = 'L';

		int i;
		// Emits the low byte first, matching getInt's little-endian order.
		for (i = 0; i < 4; i++)
			b[4+i] = (byte) (((len-8)>>(8*i)) & 0x000000FF);
		for (i = 0; i < 4; i++)
			b[12+i] = (byte) (((rec.length)>>(8*i)) & 0x000000FF);
		for (i = 0; i < 4; i++)
			b[16+i] = (byte) (((b_pubkey.length)>>(8*i)) & 0x000000FF);
		int off = 20;
		System.arraycopy(b_pubkey, 0, b, off, b_pubkey.length);
		off += b_pubkey.length;
		for (i = 0; i < rec.length; i++) {
			byte[] r = rec[i].getRecBytes();
			System.arraycopy(r, 0, b, off, r.length);
			off += r.length;
		}
		return b;
	}
	/**
	 * Prints the serials, then for each record its timestamps both as Date values and as the raw
	 * numbers, its image hash and its raw lines.
	 */
	public void dumpBlock() {
		System.out.println("Appliance Serial: " + getBotzSerial());
		System.out.println("Camera Serial: " + getCameraSerial());
		int cnt = getNumSigs();
		System.out.println("Number of signatures: " + cnt);
		for (int j = 0; j < cnt; j++) {
			System.out.println(" Signature #" + (j+1));
			System.out.println("  Signature Timestamp: " + new Date(getSignatureTimestamp(j)) +
				" (" + getSignatureTimestamp(j) + ")");
			long prev = getPrevSignatureTimestamp(j); 
			if (prev > 0) {
				System.out.println("  Previous Signature Timestamp: " + new Date(prev) +
					" (" + prev + ")");
			}
			// A null from getImageTimestamps, meaning no imgts0, is shown as zero images.
			long[] imgts = getImageTimestamps(j);
			if (imgts == null)
				imgts = new long[0];
			System.out.println("  Number of distinct images: " + imgts.length);
			System.out.println("  Image timestamps:");
			for (int k = 0; k < imgts.length; k++)
				System.out.println("   " + new Date(imgts[k]) + " (" + imgts[k] + ")");
			System.out.println("  Image SHA-1 Hash: " + getImageSHA1Hash(j));
			System.out.println("  Raw Content: ");
			System.out.println(getRawRecordLines(j));
		}
	}

	public static void main(String[] args) {
		nbSigBlk accum_sb = null;
		boolean do_accum = false;
		String merge_fn = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("merge") && (i+1 < args.length)) {
				do_accum = true;
				System.out.println("Merge requested to file " + args[i+1]);
				merge_fn = args[i+1];
				i++;
			}
			else {
				try {
					FileInputStream fis = new FileInputStream(args[i]);
					FileChannel chan = fis.getChannel();
					// The array is sized from the channel's size so the whole file is passed to
					// the constructor.
					byte[] ary = new byte[(int) chan.size()];
					fis.read(ary);
					fis.close();
					nbSigBlk sb = new nbSigBlk(ary);
					System.out.println("OK");
					System.out.print("Verifying " + args[i] + "...");
					sb.verifyall();
					System.out.println("OK");
					sb.dumpBlock();
					if (do_accum) {
						// The first merged block becomes the accumulator itself, and later ones
						// are appended to it.
						if (accum_sb == null)
							accum_sb = sb;
						else
							accum_sb.combineWith(sb);
					}
				} catch(IOException iox) {
					System.out.println("ERROR - " + iox);
				} catch(nbSigBlkException sbx) {
					System.out.println("SIGNATURE ERROR - " + sbx);
				}
			}
		}
		if (accum_sb != null) {
			try {
				System.out.print("Verifying merged block...");
				accum_sb.verifyall();
				System.out.println("OK");
				accum_sb.dumpBlock();

				// The round trip through the constructor checks that the written bytes parse and
				// verify before they are saved.
				byte[] b = accum_sb.getRecBytes();
				System.out.print("Copying merged block...");
				nbSigBlk sb = new nbSigBlk(b);
				System.out.println("OK");
				System.out.print("Verify copy...");
				sb.verifyall();
				System.out.println("OK");
				System.out.print("Saving to file " + merge_fn);
				FileOutputStream fos = new FileOutputStream(merge_fn);
				fos.write(b, 0, b.length);
				fos.close();
				System.out.println("OK");				
			} catch(IOException iox) {
				System.out.println("ERROR - " + iox);
			} catch(nbSigBlkException sbx) {
				System.out.println("SIGNATURE ERROR - " + sbx);
			}
		}
	}
}
