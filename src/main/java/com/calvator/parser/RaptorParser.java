package com.calvator.parser;

import com.obmenix.isxc.util.XmlUtils;
import com.calvator.nls.NLS;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.SAXParser;
import javax.xml.stream.XMLStreamException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The raptor parser is responsible for taking a string of XML formatted raptor-data and transforming it into objects
 * that are defined in this package.  This is the interface that most classes will utilize.
 * 
 */
public final class RaptorParser 
{
    private RaptorParser() { }

    private static final EntityResolver ENTITY_RESOLVER = new RaptorEntityResolver();

    static
    {
        NLS.addBundle("com.calvator.parser.ResourceBundle");
    }
    
    private static class RaptorEntityResolver implements EntityResolver
    {
        @Override
        public InputSource resolveEntity(String publicId, String systemId)
        {
            return new InputSource(
                new StringReader(
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                )
            );
        }
    }
    
    /**
     * Parse our variable-set
     * 
     * @param xml
     * @return the parsed variable-set
     * @throws com.calvator.parser.ParserException if the document does not match our expected variable-set dtd
     */
    public static VariableSet parseVariableSet(String xml) throws ParserException 
    {
        return parseVariableSet(xml, false);
    }

    /**
     * Parse our variable-set
     * 
     * @param xml
     * @param isDefaultLocale
     * @return the parsed variable-set
     * @throws com.calvator.parser.ParserException if the document does not match our expected variable-set dtd
     */
    public static VariableSet parseVariableSet(String xml, boolean isDefaultLocale) throws ParserException 
    {
        try 
        {
            VariableSetStaxParser parser = new VariableSetStaxParser(isDefaultLocale);

            return parser.parse(new StringReader(xml));
        }
        catch (XMLStreamException e)
        {
            throw new ParserException(e);
        }
        catch (Exception e)
        {
            throw new ParserException(e);
        }
    }

    /**
     * Parse our variable-set
     * 
     * @param xmlBuffer the byte array with the variable set contents
     * @param offset offset to start reading the buffer at
     * @param length number of bytes to read the buffer with
     * @return the parsed variable-set
     * @throws com.calvator.parser.ParserException if the document does not match our expected variable-set dtd
     */
    public static VariableSet parseVariableSet(byte[] xmlBuffer, int offset, int length) throws ParserException 
    {
        return parseVariableSet(xmlBuffer, offset, length, false);
    }

    /**
     * Parse our variable-set
     *
     * @param xmlBuffer the byte array with the variable set contents
     * @param offset offset to start reading the buffer at
     * @param length number of bytes to read the buffer with
     * @param isDefaultLocale
     * @return the parsed variable-set
     * @throws com.calvator.parser.ParserException if the document does not match our expected variable-set dtd
     */
    public static VariableSet parseVariableSet(byte[] xmlBuffer, int offset, int length, boolean isDefaultLocale) throws ParserException 
    {
        InputStream in = new ByteArrayInputStream(xmlBuffer, offset, length);

        return parseVariableSet(in, isDefaultLocale);
    }

    /**
     * Parse our variable-set
     *
     * @param in stream to read the variable set contents
     * @return the parsed variable-set
     * @throws com.calvator.parser.ParserException if the document does not match our expected variable-set dtd
     */
    public static VariableSet parseVariableSet(InputStream in) throws ParserException
    {
        return parseVariableSet(in, false);
    }

    /**
     * Parse our variable-set
     *
     * @param in stream to read the variable set contents
     * @param isDefaultLocale
     * @return the parsed variable-set
     * @throws com.calvator.parser.ParserException if the document does not match our expected variable-set dtd
     */
    public static VariableSet parseVariableSet(InputStream in, boolean isDefaultLocale) throws ParserException
    {
        try
        {
            VariableSetStaxParser parser = new VariableSetStaxParser(isDefaultLocale);

            return parser.parse(in);
        }
        catch (XMLStreamException e)
        {
            throw new ParserException(e);
        }
        catch (Exception e)
        {
            throw new ParserException(e);
        }
    }


    public static VariableWrite parseVariableWrite(String xmlData)
        throws ParserException
    {
        try
        {
            SAXParser p = XmlUtils.newSAXParser();

            final VariableWriteContentHandler vwcHandler = new VariableWriteContentHandler();

            p.parse(new InputSource(new StringReader(xmlData)), vwcHandler);

            return vwcHandler.getVariableWrite();
        }
        catch (Exception e)
        {
            throw new ParserException(e);
        }
    }
    
    /**
     * Parse the results of a variable write.
     *
     * @param in stream to read the results from
     * @return the parsed variable write results
     * @throws com.calvator.parser.ParserException if the results cannot be parsed
     */
    public static VariableWriteResults parseVariableWriteResults(InputStream in) 
            throws ParserException
    {
        VariableWriteResults results;
        
        try
        {
            DocumentBuilder db = XmlUtils.newDocumentBuilder();
            db.setEntityResolver(ENTITY_RESOLVER);
            Document doc = db.parse(in, "");
            results = new VariableWriteResults(doc.getDocumentElement());
        }
        catch (ParserException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new ParserException(e);
        }
        
        return results;
    }
}
