package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.XmlType;

/**
 * DDF per object class
 */
public class NbSNMPScanDDF extends Variable<DataType>
{
    private String _fileName;

    /**
     * Default constructor
     */
    public NbSNMPScanDDF()
    {
    }

    /**
     * Constructor
     * @param lines Original lines
     * @param fileName File name
     */
    public NbSNMPScanDDF(String[] lines, String fileName)
    {
        this(lines);
        _fileName = fileName;
    }

    /**
     * Constructor
     * @param lines Original lines
     */
    public NbSNMPScanDDF(String[] lines)
    {
        StringBuilder xmlString = new StringBuilder();
        // Lines are joined with no separator, so line breaks are dropped; an empty array yields an
        // empty XML string.
        for (int i = 0; i < lines.length; i++) {
            xmlString.append(lines[i]);
        }
        setXML(xmlString.toString());
    }

    /**
     * Constructor
     * @param xmlString XML
     * @param fileName File name
     */
    public NbSNMPScanDDF(String xmlString, String fileName)
    {
        this(xmlString);
        _fileName = fileName;
    }

    /**
     * Constructor
     * @param xmlString XML
     */
    public NbSNMPScanDDF(String xmlString)
    {
        setXML(xmlString);
    }

    /**
     * Get the file name
     * @return File name
     */
    public String getFileName()
    {
        return _fileName;
    }

    /**
     * Get the XML
     * @return XML
     */
    public String getXML()
    {
        XmlType xml = (XmlType)getValue();
        // The default constructor sets no value, so null is returned until setXML is called.
        if (xml != null) {
            return xml.getValue();
        } else {
            return null;
        }
    }

    /**
     * Set the XML
     * @param xmlString XML
     */
    public void setXML(String xmlString)
    {
        // Each call replaces the stored value with a new XmlType wrapper.
        setValue(new XmlType(xmlString));
    }
}
