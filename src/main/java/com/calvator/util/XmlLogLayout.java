package com.calvator.util;

import org.apache.log4j.helpers.Transform;
import org.apache.log4j.xml.XMLLayout;

/**
 * The layout of the XML log files: log4j XML events under a
 * <code>&lt;log title="..."&gt;</code> root element. The root element is
 * left open, so events can be appended; {@link XmlLogReader} supplies the
 * closing tag when the file is read.
 */
public class XmlLogLayout extends XMLLayout
{
    private final String _title;

    /**
     * @param title The title of the log.
     */
    public XmlLogLayout(String title)
    {
        _title = title;
    }

    @Override
    public String getHeader()
    {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + LINE_SEP
            + "<log " + XmlLogHandler.ATTR_TITLE + "=\"" + Transform.escapeTags(_title)
            + "\" xmlns:log4j=\"http://jakarta.apache.org/log4j/\">" + LINE_SEP;
    }
}
