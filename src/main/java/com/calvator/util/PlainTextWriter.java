/*
 * Turns XML log text into readable lines as it is written, without an XML parser. write() reads
 * each character in one of three modes (plain text, inside a tag, inside CDATA) and passes each
 * completed tag to handleTag(). Start tags reset the collected text. The end tags of message and
 * throwable keep that text, and an event's end tag calls writeEvent(). Text stays XML-escaped and
 * CDATA content is escaped as it is read, so all output is escaped the same way.
 */
package com.calvator.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Writer that takes an XML log written by {@link XmlLogLayout} and writes
 * each of its events to the underlying writer as one readable line (with the
 * stack trace, if any), escaped for an HTML page. An event is written as soon
 * as its closing tag has been written to this writer, so it needs no flush or
 * close.
 */
public class PlainTextWriter extends Writer
{
    /**
     * Matches name="value" pairs; a name may carry a prefix such as log4j:level, and values are
     * kept as written, with entities not resolved.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:]+)\\s*=\\s*\"([^\"]*)\"");
    private static final String CDATA_START = "![CDATA[";

    private final Writer _out;

    /** the tag being read, without its '&lt;'; null outside tags */
    private StringBuilder _tag;
    /**
     * True between "<![CDATA[" and "]]>"; characters read then are added to _text in escaped form.
     */
    private boolean _inCData;

    /** text read since the last start tag, XML escaped */
    private final StringBuilder _text = new StringBuilder();

    /**
     * Attributes of the current event's start tag, which writeEvent() reads.
     */
    private Map<String, String> _event = new HashMap<String, String>();
    private String _message = "";
    private String _throwable;

    public PlainTextWriter(Writer out)
    {
        _out = out;
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException
    {
        for (int i = off; i < off + len; i++)
        {
            char c = cbuf[i];
            if (_inCData)
            {
                int n = _text.length();
                // A '>' after "]]" ends the CDATA section, and the two brackets already appended
                // are cut off. Example: "a]]>" leaves "a".
                if (c == '>' && n >= 2 && _text.charAt(n - 1) == ']' && _text.charAt(n - 2) == ']')
                {
                    _text.setLength(n - 2);
                    _inCData = false;
                }
                else if (c == '<')
                {
                    _text.append("&lt;");
                }
                else if (c == '>')
                {
                    _text.append("&gt;");
                }
                else if (c == '&')
                {
                    _text.append("&amp;");
                }
                else
                {
                    _text.append(c);
                }
            }
            else if (_tag != null)
            {
                _tag.append(c);
                // Checked after each character, so "<![CDATA[" switches to CDATA mode before any
                // '>' arrives.
                if (CDATA_START.contentEquals(_tag))
                {
                    _tag = null;
                    _inCData = true;
                }
                else if (c == '>')
                {
                    // Drops the closing '>', so handleTag() gets text such as "/log4j:message".
                    String tag = _tag.substring(0, _tag.length() - 1);
                    _tag = null;
                    handleTag(tag);
                }
            }
            else if (c == '<')
            {
                _tag = new StringBuilder();
            }
            else
            {
                _text.append(c);
            }
        }
    }

    private void handleTag(String tag) throws IOException
    {
        // Declarations, comments and DOCTYPE-like tags hold no log data.
        if (tag.startsWith("?") || tag.startsWith("!"))
        {
            return;
        }
        boolean end = tag.startsWith("/");
        // The name is the first token after an optional '/', split at whitespace or '/';
        // "log4j:event logger=..." gives "log4j:event".
        String name = (end ? tag.substring(1) : tag).trim().split("[\\s/]")[0];
        if (end)
        {
            if (XmlLogHandler.TAG_MESSAGE.equals(name))
            {
                _message = _text.toString();
            }
            else if (XmlLogHandler.TAG_THROWABLE.equals(name))
            {
                _throwable = _text.toString();
            }
            else if (XmlLogHandler.TAG_EVENT.equals(name))
            {
                writeEvent();
            }
            return;
        }

        // Clearing the text at each start tag means an end tag sees only the text after the most
        // recent start tag.
        _text.setLength(0);
        if (XmlLogHandler.TAG_LOG.equals(name))
        {
            // The title is written with a blank line after it, still XML-escaped as it was in the
            // attribute.
            _out.write(attributes(tag).get(XmlLogHandler.ATTR_TITLE) + "\n\n");
        }
        else if (XmlLogHandler.TAG_EVENT.equals(name))
        {
            // Resetting message and throwable keeps an earlier event's values out of this one.
            _event = attributes(tag);
            _message = "";
            _throwable = null;
        }
    }

    private static Map<String, String> attributes(String tag)
    {
        Map<String, String> attrs = new HashMap<String, String>();
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find())
        {
            attrs.put(m.group(1), m.group(2));
        }
        return attrs;
    }

    private void writeEvent() throws IOException
    {
        // The timestamp attribute is read as milliseconds since the epoch; if it is missing,
        // Long.parseLong throws NumberFormatException.
        Date date = new Date(Long.parseLong(_event.get(XmlLogHandler.ATTR_TIMESTAMP)));
        _out.write(XmlLogHandler.DATE_FORMAT.format(date) + " "
            + XmlLogHandler.TIME_FORMAT.format(date) + " "
            + _event.get(XmlLogHandler.ATTR_LEVEL) + " ["
            + _event.get(XmlLogHandler.ATTR_THREAD) + "] "
            + _event.get(XmlLogHandler.ATTR_LOGGER) + " - " + _message + "\n");
        if (_throwable != null)
        {
            _out.write(_throwable);
        }
    }

    @Override
    public void flush() throws IOException
    {
        _out.flush();
    }

    @Override
    public void close() throws IOException
    {
        _out.close();
    }
}
