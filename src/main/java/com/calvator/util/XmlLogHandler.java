/*
 * Base for SAX handlers that read log4j-style XML logs, sharing the element and attribute names
 * they match and the formats used to print event dates and times.
 */
package com.calvator.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlLogHandler extends DefaultHandler
{
    /**
     * Every element name except TAG_LOG has the log4j prefix, so matching against these needs the
     * parser to report qualified names.
     */
    protected static final String TAG_EVENT = "log4j:event";
    protected static final String TAG_LOCATION_INFO = "log4j:locationInfo";
    protected static final String TAG_LOG = "log";
    protected static final String TAG_MESSAGE = "log4j:message";
    protected static final String TAG_NDC = "log4j:NDC";
    protected static final String TAG_THROWABLE = "log4j:throwable";

    protected static final String ATTR_LEVEL = "level";
    protected static final String ATTR_LOGGER = "logger";
    protected static final String ATTR_THREAD = "thread";
    protected static final String ATTR_TITLE = "title";
    protected static final String ATTR_TIMESTAMP = "timestamp";

    /**
     * Uses the default locale's short date style, so the output changes with the locale.
     */
    protected static final DateFormat DATE_FORMAT =
        DateFormat.getDateInstance(DateFormat.SHORT);

    /**
     * 24-hour clock with milliseconds, for example 14:05:09.042.
     */
    protected static final DateFormat TIME_FORMAT =
        new SimpleDateFormat("HH:mm:ss.SSS");
}
