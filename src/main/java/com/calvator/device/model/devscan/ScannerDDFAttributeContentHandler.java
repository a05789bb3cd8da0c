package com.calvator.device.model.devscan;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each scannerDDF file has a standard root element that has standard
 * attributes for label, id and revision.  This handler strips out those
 * values for other processes
 */
public class ScannerDDFAttributeContentHandler extends DefaultHandler
{
    /** XML Tag for the root node variable in the scannerDDFs */
	private static final String PARENT_NODE_VARIABLE   = "APC_DDF";
    /** The XML attribute for the DDF id */
	private static final String PARENT_VARID_DDFID     = "ddfid";
    /** The XML variable id for the scanner name */
    private static final String PARENT_VARID_DDFNAME	 = "ddfname";
    /** The XML variable id for the Revision */
	private static final String PARENT_VARID_DDFREV   = "ddfversion";
    /** XML Attribute that tells if a user can remove the scanner DDF. */
	private static final String PARENT_VARID_CANDEL  = "canremove";
    /** XML Attribute Value that determines if user can remove the scanner DDF, "yes" for yes */
	private static final String PARENT_VARID_CANDEL_VAL = "yes";

    /** Variable to keep track of the level within the XML we are parsing */
	private int _parseLevel;
    /** Variable to determine if we are looking at the root node yet */
	private boolean _inRoot;
    /** Number of times the root entry is found in the XML, should be 1 */
	private int _rootCount;

    /** The scanner's DDF Id */
    private String _ddfID;
    /** The scanner's name */
    private String _ddfName;
    /** The scanner's XML Revision */
    private String _ddfRevision;
    /** Can the scanner's DDF be removed? */
    private boolean _canRemove;

    public ScannerDDFAttributeContentHandler()
    {
    	resetTheseValues();
    }
    
	public void reset()
	{
		resetTheseValues();
	}
	
	/**
     * receive notification of the start of an element.
     */
    @Override
	public void startElement(String uri, String localName, String qName,
            Attributes attrs)
        throws SAXException
    {
		// Increment the level of nesting
		_parseLevel++;

		// First check if we are at an appropriate level to store a value
		if ((_parseLevel == 1) &&
			(PARENT_NODE_VARIABLE.equals(qName)))
		{
			_inRoot = true;
			_rootCount++;

			if (attrs.getValue(PARENT_VARID_DDFID) != null)
				_ddfID =  attrs.getValue(PARENT_VARID_DDFID);

			if (attrs.getValue(PARENT_VARID_DDFNAME) != null)
				_ddfName =  attrs.getValue(PARENT_VARID_DDFNAME);

			if (attrs.getValue(PARENT_VARID_DDFREV) != null)
				_ddfRevision =  attrs.getValue(PARENT_VARID_DDFREV);

			if (attrs.getValue(PARENT_VARID_CANDEL) != null)
				_canRemove = PARENT_VARID_CANDEL_VAL.equalsIgnoreCase(
										attrs.getValue(PARENT_VARID_CANDEL));
		}
    }

    /**
     * Character data is ignored; only root element attributes are read.
     */
    @Override
	public void characters(char ch[], int start, int length)
	    throws SAXException {
    }

    /**
     * receive notification of the end of an xml element
     */
    @Override
	public void endElement(String uri, String localName, String qName)
        throws SAXException {
        if ((_inRoot) && (_parseLevel == 1) &&
 			 (PARENT_NODE_VARIABLE.equals(qName)))
			 _inRoot = false;

		_parseLevel--;		
    }

    /**
     * External entities resolve to an empty document.
    */
    @Override
	public InputSource resolveEntity(String publicId,
        String systemId) {
        return new InputSource(
            new StringReader("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
    }

    /**
     * Each scannerDDF file has a standard root element with atributes  
     * for label, id and revision.  This method returns the Scanner 
     * DDF Id value retrieved from the xml file.
     *
     * @return  String value for the ddfID
     */
    public String getDDFID()
    {
        return(_ddfID);
    }

    /**
     * Each scannerDDF file has a standard root element with atributes  
     * for label, id and revision.  This method returns the Scanner 
     * name value retrieved from the xml file.
     *
     * @return  String value for the ddfName field
     */
    public String getDDFName()
    {
        return(_ddfName);
    }

    /**
     * Each scannerDDF file has a standard root element with atributes  
     * for label, id and revision.  This method returns the Scanner 
     * revision value retrieved from the xml file.
     *
     * @return  String value for the ddf Revision Value
     */
    public String getDDFRevision()
    {
        return(_ddfRevision);
    }

    /**
     * Each scannerDDF file has a standard root element with atributes. 
     * This method returns a value of the attribute that specifies 
     * whether a user can remove this DDF or not.
     *
     * @return  <B>TRUE</B> if this ddf can be removed, <B>FALSE<B/> if it cannot
     */
    public boolean canRemove()
    {
        return(_canRemove);
    }

    /**
     * Returns how many top level entries this DDF xml file had
     */
    public int getRootTagCount()
    {
    	return(_rootCount);
    }

    /**
     * Resets the parse state and the attribute values so the handler
     * can be reused for another parse.
     */
    private void resetTheseValues() {
		_parseLevel = 0;
		_inRoot = false;
		_ddfID = "";
		_ddfName = "";
		_ddfRevision = "";
		_canRemove = false;
		_rootCount = 0;
    }
}
