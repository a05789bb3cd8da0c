package com.obmenix.isxc.util;

import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * XML helpers.
 */
public class XmlUtils {
    /**
     * One shared instance is returned by every getXmlFriendlyReplacer call.
     */
    private static final XmlFriendlyReplacer REPLACER = new XmlFriendlyReplacer();

    private XmlUtils() {
    }

    /**
     * Returns a new namespace-unaware DOM document builder.
     */
    public static DocumentBuilder newDocumentBuilder() {
        try {
            // A new builder every call, since a DocumentBuilder should not be shared between
            // threads.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // A configuration failure becomes an unchecked exception, so callers do not need to
            // handle it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns a new SAX parser.
     */
    public static SAXParser newSAXParser() {
        try {
            return SAXParserFactory.newInstance().newSAXParser();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        } catch (SAXException e) {
            // SAXException is wrapped the same way.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses an XML document from a stream.
     */
    public static Document parse(InputStream in) throws SAXException, IOException {
        // Each parse gets its own builder, so concurrent calls share no parser state.
        return newDocumentBuilder().parse(in);
    }

    /**
     * Returns the value of the named attribute, or null when it is absent.
     */
    public static String getXmlAttribute(NamedNodeMap attrs, String name) {
        return getXmlAttribute(attrs, name, false);
    }

    /**
     * Returns the value of the named attribute, or null when it is absent; with trim
     * the value is returned without leading and trailing white space.
     */
    public static String getXmlAttribute(NamedNodeMap attrs, String name, boolean trim) {
        // A null map, such as the attributes of a non-element node, gives null rather than
        // failing.
        if (attrs == null) {
            return null;
        }
        Node node = attrs.getNamedItem(name);
        if (node == null) {
            return null;
        }
        String value = node.getNodeValue();
        // Only a non-null value is trimmed.
        return (trim && value != null) ? value.trim() : value;
    }

    /**
     * Wraps text in a CDATA section, splitting any "]]>" it holds so the
     * section does not end early.
     */
    public static String toCdata(String s) {
        // Example: "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>". The first section ends after
        // "a]]" and the second starts with ">b". A null text throws NullPointerException.
        return "<![CDATA[" + s.replace("]]>", "]]]]><![CDATA[>") + "]]>";
    }

    /**
     * Escapes text for use in XML text and attribute values.
     */
    public static String encodeToXml(String s) {
        if (s == null) {
            return null;
        }
        // The 16 extra chars leave room for entity growth. Example: "a<b" becomes "a&lt;b".
        StringBuilder buf = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    buf.append("&amp;");
                    break;
                case '<':
                    buf.append("&lt;");
                    break;
                case '>':
                    buf.append("&gt;");
                    break;
                case '"':
                    buf.append("&quot;");
                    break;
                case '\'':
                    buf.append("&apos;");
                    break;
                default:
                    buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * The name replacer used when writing XStream XML.
     */
    public static XmlFriendlyReplacer getXmlFriendlyReplacer() {
        return REPLACER;
    }
}
