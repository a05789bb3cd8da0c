package com.calvator.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole files.
 */
public final class FileUtils {

  private FileUtils() {
  }

  /**
   * Reads the whole contents of a file.
   *
   * @param file The file to read.
   * @return The bytes of the file.
   * @throws IOException If the file cannot be read.
   */
  public static byte[] readRawContents(File file) throws IOException {
    InputStream in = new FileInputStream(file);
    try {
      byte[] buf = new byte[(int) file.length()];
      int off = 0;
      while (off < buf.length) {
        int n = in.read(buf, off, buf.length - off);
        if (n < 0) {
          throw new IOException("Unexpected end of file: " + file);
        }
        off += n;
      }
      return buf;
    } finally {
      in.close();
    }
  }

  /**
   * Replaces the contents of a file with the given bytes.
   *
   * @param file The file to write.
   * @param data The new contents.
   * @throws IOException If the file cannot be written.
   */
  public static void writeContents(File file, byte[] data) throws IOException {
    OutputStream out = new FileOutputStream(file);
    try {
      out.write(data);
    } finally {
      out.close();
    }
  }

  /**
   * Replaces the contents of a file with the given text, in UTF-8.
   *
   * @param file The file to write.
   * @param text The new contents.
   * @throws IOException If the file cannot be written.
   */
  public static void writeContents(File file, String text) throws IOException {
    writeContents(file, text.getBytes("UTF-8"));
  }

  /**
   * Creates a file, and the folders above it, if it does not exist yet.
   *
   * @param file The file to create.
   * @throws IOException If the file cannot be created.
   */
  public static void makeFile(File file) throws IOException {
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
      throw new IOException("Cannot create folder " + parent);
    }
    if (!file.exists() && !file.createNewFile()) {
      throw new IOException("Cannot create file " + file);
    }
  }
}
