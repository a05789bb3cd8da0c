/*
 * Records the shape of a device definition XML document as a SAX parser walks it, ignoring all
 * text content. A depth counter and three flags track whether the parser is inside an APC_DDF
 * root, a protocol child of it, and a child of that protocol named by the constructor's tag; each
 * match raises its own counter. The root's attributes supply the id, name, revision and
 * removability. Callers read the getters after a parse, and call reset before reusing the
 * instance.
 */
package com.calvator.device.model.devscan;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ScannerDDFValidationContentHandler extends DefaultHandler {

  private static final String PARENT_NODE_VARIABLE = "APC_DDF";
  private static final String PARENT_VARID_DDFID = "ddfid";
  private static final String PARENT_VARID_DDFNAME = "ddfname";
  private static final String PARENT_VARID_DDFREV = "ddfversion";
  private static final String PARENT_VARID_CANDEL = "canremove";
  private static final String PARENT_VARID_CANDEL_VAL = "yes";
  private static final String NODE_PROTOCOL = "protocol";
  
  private final String _protTag;
  
  /**
   * Element depth: 1 at the root, 2 for its children, 3 for grandchildren; raised on every start
   * tag and lowered on every end tag, matched or not.
   */
  private int _parseLevel;
  private boolean _inRoot;
  private boolean _inProt;
  private boolean _inSpec;
  
  private String _ddfID;
  private String _ddfName;
  private String _ddfRevision;
  private boolean _canRemove;
  
  private int _rootCount;
  private int _protCount;
  private int _specCount;
  
  
  public ScannerDDFValidationContentHandler(String protTag) {
    _protTag = protTag;
    resetTheseValues();
  }
  
  /**
   * Without this a second parse adds to the previous document's counts and keeps its attribute
   * values.
   */
  public void reset() {
    resetTheseValues();
  };
  
  private void resetTheseValues() {
    _parseLevel = 0;
    _inRoot = false;
    _inProt = false;
    _inSpec = false;
    
    _ddfID = "";
    _ddfName = "";
    _ddfRevision = "";
    _canRemove = false;
    
    _rootCount = 0;
    _protCount = 0;
    _specCount = 0;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attrs)
      throws SAXException {
    _parseLevel++;
    if (_parseLevel == 1) {
      if (PARENT_NODE_VARIABLE.equals(qName)) {  // DDF Root node
        _inRoot = true;
        _rootCount++;
        
        if (attrs.getValue(PARENT_VARID_DDFID) != null) {
          _ddfID = attrs.getValue(PARENT_VARID_DDFID);
        }
        if (attrs.getValue(PARENT_VARID_DDFNAME) != null) {
          _ddfName = attrs.getValue(PARENT_VARID_DDFNAME);
        }
        if (attrs.getValue(PARENT_VARID_DDFREV) != null) {
          _ddfRevision = attrs.getValue(PARENT_VARID_DDFREV);
        }
        // Only a present canremove attribute changes the flag: "yes" or "YES" gives true, any
        // other value false; absence keeps the false set by reset.
        if (attrs.getValue(PARENT_VARID_CANDEL) != null) {
          _canRemove = PARENT_VARID_CANDEL_VAL.equalsIgnoreCase(attrs.getValue(PARENT_VARID_CANDEL)) ? 
              true : false;
        }
      }
    } else if (_inRoot && _parseLevel == 2) {
      if (NODE_PROTOCOL.equals(qName)) {
        _inProt = true;
        _protCount++;
      }
    } else if (_inProt && _parseLevel == 3) {
      if (_protTag.equals(qName)) {
        _inSpec = true;
        _specCount++;
      }
    }
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    //no op
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if (_inRoot && _parseLevel == 1) {
      if (PARENT_NODE_VARIABLE.equals(qName)) {
        _inRoot = false;
      }
    } else if (_inProt && _parseLevel == 2) {
      if (NODE_PROTOCOL.equals(qName)) {
        _inProt = false;
      }
    } else if (_inSpec && _parseLevel == 3) {
      if (_protTag.equals(qName)) {
        _inSpec = false;
      }
    }
    // Lowered after the checks so each branch sees the same depth that startElement saw for this
    // element.
    _parseLevel--;
  }

  @Override
  public InputSource resolveEntity(String publicId, String systemId) {
    // Every external entity or DTD reference resolves to a bare XML declaration, so the parser
    // reads no external resource and goes on with empty content.
    return new InputSource(new StringReader("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
  }

  public String getDDFID() {
    return _ddfID;
  }
  
  public String getDDFName() {
    return _ddfName;
  }
  
  public String getDDFRevision() {
    return _ddfRevision;
  }
  
  public boolean canRemove() {
    return _canRemove;
  }
  
  public int getRootTagCount() {
    return _rootCount;
  }
  
  public int getProtocolTagCount() {
    return _protCount;
  }
  
  public int getProtocolSpecificTagCount() {
    return _specCount ;
  }
}
