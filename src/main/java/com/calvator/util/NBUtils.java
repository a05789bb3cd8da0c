package com.calvator.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * Contains common misc methods used by code in CalvaTor.
 */
public final class NBUtils {

  private static final int BUFFER_SIZE = 16384;

  private static final char[] ALPHA_NUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

  private NBUtils() {
  }

  /**
   * Load properties using the specified class loader.
   * 
   * @param classLoader The class loader.
   * @param name The name of the properties file to load.
   * @param log The log for errors, or null.
   * @return The properties, or null if an error occurred.
   */
  public static Properties loadProperties(ClassLoader classLoader, String name, Logger log) {
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null");
    }
    InputStream in = null;
    try {
      in = classLoader.getResourceAsStream(name);
      if (in != null) {
        Properties p = new Properties();
        p.load(in);
        return p;
      }
      return null;
    } catch (IOException ex) {
      if (log != null) {
        log.error("Cannot load properties: " + name, ex);
      }
      return null;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException ex) {
      }
    }
  }

  /**
   * Create a log file with the specified log format name, level and set of loggers.
   * 
   * @param file The log file.
   * @param title The title for the log file.
   * @param level The logging level.
   * @param classes The classes of the loggers.
   * @return The logger.
   */
  public static Logger createLogFile(File file, String title, Level level, String... classes)
      throws IOException {
    Logger first = null;
    RollingFileAppender fa = getFileAppender(file, title);
    for (String clazz : classes) {
      Logger l = Logger.getLogger(clazz);
      l.setLevel(level);
      l.removeAllAppenders();
      l.addAppender(fa);
      if (first == null) {
        first = l;
      }
    }
    return first;
  }

  /**
   * Get a file appender for a log file.
   * 
   * @param file The file.
   * @param title The title for the log file.
   * @return The appender.
   */
  public static RollingFileAppender getFileAppender(File file, String title) throws IOException {
    XmlLogLayout layout = new XmlLogLayout(title);
    RollingFileAppender app = new RollingFileAppender(layout, file.getPath());
    app.setAppend(false);
    app.setEncoding("UTF-8");
    app.setMaxBackupIndex(10);
    app.setMaximumFileSize(5 * 1024 * 1024);
    return app;
  }

  public static void writeLogAsPlainTextContent(Reader in, Writer out, boolean closeReader)
      throws IOException {
    try {
      char[] chunk = new char[BUFFER_SIZE];
      out.write("<pre>\n");
      PlainTextWriter text = new PlainTextWriter(out);
      int num;
      while ((num = in.read(chunk)) != -1) {
        text.write(chunk, 0, num);
      }
      out.write("</pre>\n");
    } finally {
      if (closeReader) {
        in.close();
      }
    }
  }

  /**
   * Write an XML log document to the specified writer as a plain text html page.
   * 
   * @param in The reader.
   * @param out The writer.
   * @param closeReader Close the reader.
   */
  public static void writeLogAsPlainText(Reader in, Writer out, boolean closeReader)
      throws IOException {
    try {
      out.write("<html><body>\n");
      writeLogAsPlainTextContent(in, out, closeReader);
      out.write("</body></html>\n");
    } finally {
      if (closeReader) {
        in.close();
      }
    }
  }

  /**
   * Copy all input from input stream to the output stream, but do not close the streams afterwards.
   * 
   * @param src The source.
   * @param dst The destination.
   */
  public static void copy(InputStream src, OutputStream dst) throws IOException {
    byte buf[] = new byte[BUFFER_SIZE];
    int num;
    while ((num = src.read(buf)) != -1) {
      dst.write(buf, 0, num);
    }
  }

  /**
   * Copy all input from input stream to the output stream, and then close the streams.
   * 
   * @param src The source.
   * @param dst The destination.
   */
  public static void copyAndClose(InputStream src, OutputStream dst) throws IOException {
    try {
      copy(src, dst);
    } finally {
      try {
        src.close();
      } catch (IOException ex) {
      }
      dst.close();
    }
  }

  /**
   * Randomly generates a user id of 8 to 14 alphanumeric characters.
   * 
   * @return User id with a random mix of alpha and numeric characters.
   */
  public static String generateRandomUserid() {
    NBCRandom random = NBCRandom.getInstance();
    StringBuilder buf = new StringBuilder();
    appendRandomAlphaNumeric(buf, random.nextInt(7) + 8);
    return buf.toString();
  }

  /**
   * Randomly generates a password of 8 to 14 alphanumeric characters.
   * 
   * @return A char array with random alphanumeric characters
   */
  public static char[] generateRandomPassword() {
    return generateRandomUserid().toCharArray();
  }

  /**
   * Appends a randomly generated alpha-numeric of a given length to a string buffer.
   * 
   * @param buf The buffer to append the generated string to.
   * @param count The number of characters to generate.
   */
  public static void appendRandomAlphaNumeric(StringBuilder buf, int count) {
    NBCRandom random = NBCRandom.getInstance();
    for (int i = 0; i < count; ++i) {
      buf.append(ALPHA_NUMERIC[random.nextInt(ALPHA_NUMERIC.length)]);
    }
  }
}
