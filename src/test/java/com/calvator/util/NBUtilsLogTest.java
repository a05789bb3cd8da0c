package com.calvator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;

public class NBUtilsLogTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File writeLog() throws Exception {
    File file = new File(tmp.getRoot(), "upgrade.xml");
    // INFO drops the debug line. The title and messages carry "<", "&" and "]]>" to exercise
    // escaping.
    Logger log = NBUtils.createLogFile(file, "Upgrade <10.0.0.5>", Level.INFO, "nbtest.upgrade");
    log.debug("not logged");
    log.info("started upgrade of 10.0.0.5 & co");
    log.error("failed: <b>", new IllegalStateException("no route ]]> here"));
    // Closing the appenders finishes the file before it is read back.
    Enumeration<?> appenders = log.getAllAppenders();
    while (appenders.hasMoreElements()) {
      ((Appender) appenders.nextElement()).close();
    }
    return file;
  }

  private static Reader reader(File file) throws Exception {
    return new XmlLogReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
  }

  @Test
  public void xmlLogIsWrittenAndTurnedIntoReadableText() throws Exception {
    File file = writeLog();
    StringWriter out = new StringWriter();
    // With true the text is wrapped in html, body and pre tags.
    NBUtils.writeLogAsPlainText(reader(file), out, true);

    String[] lines = out.toString().split("\r?\n");
    assertEquals("<html><body>", lines[0]);
    assertEquals("<pre>", lines[1]);
    assertEquals("Upgrade &lt;10.0.0.5&gt;", lines[2]);
    assertEquals("", lines[3]);
    // Each event line holds a millisecond time, the level, the thread and the logger.
    assertTrue(lines[4], lines[4].matches(".* \\d\\d:\\d\\d:\\d\\d\\.\\d{3} INFO \\[main\\] nbtest.upgrade"
        + " - started upgrade of 10\\.0\\.0\\.5 &amp; co"));
    assertTrue(lines[5], lines[5].endsWith(" ERROR [main] nbtest.upgrade - failed: &lt;b&gt;"));
    // "]]>" cannot stand as is inside CDATA. It must survive intact, and ">" is escaped on output.
    assertEquals("java.lang.IllegalStateException: no route ]]&gt; here", lines[6]);
    assertTrue(lines[7].trim().startsWith("at com.calvator.util.NBUtilsLogTest.writeLog"));
    assertEquals("</body></html>", lines[lines.length - 1]);
  }

  @Test
  public void theLogIsLog4jXmlUnderATitledRoot() throws Exception {
    File file = writeLog();
    final List<String> seen = new ArrayList<String>();
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.newSAXParser().parse(new InputSource(reader(file)), new XmlLogHandler() {
      @Override
      public void startElement(String uri, String local, String qName, Attributes attrs) {
        if (TAG_LOG.equals(qName)) {
          seen.add("log " + attrs.getValue(ATTR_TITLE));
        } else if (TAG_EVENT.equals(qName)) {
          seen.add(attrs.getValue(ATTR_LEVEL) + " " + attrs.getValue(ATTR_LOGGER));
        }
      }
    });
    // The debug event is absent and the title keeps its raw "<" and ">" once parsed.
    assertEquals("[log Upgrade <10.0.0.5>, INFO nbtest.upgrade, ERROR nbtest.upgrade]", seen.toString());
  }
}
