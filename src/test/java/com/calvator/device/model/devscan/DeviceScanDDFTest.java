package com.calvator.device.model.devscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class DeviceScanDDFTest {

    private static final String XML = "<?xml version=\"1.0\"?>\n<!DOCTYPE APC_DDF SYSTEM \"http://127.0.0.1:1/ddf.dtd\">\n"
            + "<APC_DDF ddfid=\"lab_ups-1\" ddfname=\"Lab UPS\" ddfversion=\"3\" canremove=\"yes\">\n"
            + "<protocol><snmp><oid>1.3.6.1</oid></snmp></protocol>\n</APC_DDF>\n";

    private static void parse(String xml, org.xml.sax.helpers.DefaultHandler handler) throws Exception {
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        parser.parse(new InputSource(new StringReader(xml)), handler);
    }

    @Test
    public void snmpDdfIsReadAndValidatedThroughTheSaxHandlers() throws Exception {
        // The lookbehind splits after each "\n" and keeps it, so "a\nb\n" gives "a\n" and "b\n",
        // and joining them gives back the text.
        SNMPScanDDF ddf = new SNMPScanDDF(XML.split("(?<=\n)"), "lab_ups-1.xml");
        // The handler counts the root tag, the protocol tag and the SNMP-specific tag inside it.
        ScannerDDFValidationContentHandler check = new ScannerDDFValidationContentHandler(SNMPScanDDF.PROT_TAG);
        parse(ddf.getXML(), check);
        assertEquals(1, check.getRootTagCount());
        assertEquals(1, check.getProtocolTagCount());
        assertEquals(1, check.getProtocolSpecificTagCount());

        ScannerDDFAttributeContentHandler attrs = new ScannerDDFAttributeContentHandler();
        parse(ddf.getXML(), attrs);
        // Reading attributes does not fill the DDF, so the test copies each value into it.
        ddf.setDDFID(attrs.getDDFID());
        ddf.setDDFName(attrs.getDDFName());
        ddf.setDDFRevision(attrs.getDDFRevision());
        ddf.setCanRemove(attrs.canRemove());

        // The ID is "nbSNMPScanDDF_" followed by the DDF ID.
        assertEquals("nbSNMPScanDDF_lab_ups-1", ddf.getId());
        assertEquals("Lab UPS", ddf.getDDFName());
        assertEquals("3", ddf.getDDFRevision());
        assertTrue(ddf.canRemove());
        assertTrue(ddf.validateDDFID(attrs.getDDFID()));
        // A null ID is accepted here but refused by the Modbus DDF.
        assertTrue(ddf.validateDDFID(null));
        assertFalse(ddf.isUserDDF());
    }

    @Test
    public void ddfOfAnotherProtocolOrWithABadIdIsRefused() throws Exception {
        // The same SNMP XML is given as one string, with a space in the file name.
        ModbusScanDDF ddf = new ModbusScanDDF(XML, "lab ups.xml");
        ScannerDDFValidationContentHandler check = new ScannerDDFValidationContentHandler(ModbusScanDDF.PROT_TAG);
        parse(ddf.getXML(), check);
        assertEquals(1, check.getProtocolTagCount());
        // The protocol tag is found but holds no Modbus tag, so the specific count is 0.
        assertEquals(0, check.getProtocolSpecificTagCount());
        // A slash in the ID is refused.
        assertFalse(ddf.validateDDFID("lab/ups"));
        assertFalse(ddf.validateDDFID(null));
    }
}
