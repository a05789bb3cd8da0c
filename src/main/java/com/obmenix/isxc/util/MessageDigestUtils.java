/*
 * Computes a file's MD5 sum by streaming the file through MessageDigest in 8 KB chunks. Each
 * digest byte then becomes two lower-case hex characters.
 */
package com.obmenix.isxc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digest helpers.
 */
public class MessageDigestUtils {
    private static final String HEX = "0123456789abcdef";

    private MessageDigestUtils() {
    }

    /**
     * Returns the MD5 sum of a file's contents as lower-case hex.
     */
    public static String md5(File file) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide; it is wrapped as unchecked so
            // callers handle only IOException.
            throw new IllegalStateException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
        } finally {
            // Closed even when a read throws.
            in.close();
        }
        byte[] digest = md.digest();
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            // High nibble first; masking with 0xf drops the sign extension, so byte -1 gives "ff".
            sb.append(HEX.charAt((digest[i] >> 4) & 0xf)).append(HEX.charAt(digest[i] & 0xf));
        }
        return sb.toString();
    }
}
