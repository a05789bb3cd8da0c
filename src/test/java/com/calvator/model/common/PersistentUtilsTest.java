package com.calvator.model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvator.device.model.devscan.CrawledObject;
import com.calvator.parser.RaptorParser;
import com.calvator.parser.VariableSet;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.variable.NbCrawledObject;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.varlib.VarUtils;

import org.junit.Test;

public class PersistentUtilsTest {

    @Test
    public void parsedApplianceVariableBecomesAStoredRecord() throws Exception {
        // This round trip serialises a variable to XML, parses it back, converts it to an nbVar
        // struct and reads it through CrawledObject.
        NbCrawledObject parsedFrom = new NbCrawledObject();
        parsedFrom.setHost("127.0.0.1");
        parsedFrom.setPort(1161);
        parsedFrom.setCommunity("lab");
        parsedFrom.setScanInterfaces(true);
        VariableSet set = new VariableSet();
        set.add(parsedFrom);
        VariableSet parsed = RaptorParser.parseVariableSet(set.toXml());

        CrawledObject record = new CrawledObject();
        record.setId(PersistentUtils.createId("nbCrawledObject_"));
        record.setValue((nbVarStruct) PersistentUtils.toNbVar(parsed.getVariable(0).getValue()));

        assertEquals("127.0.0.1", record.getHost());
        assertEquals(1161, record.getPort());
        assertEquals("lab", record.getCommunity());
        // The protocol ID was never set, yet it reads "SNMP". scanAdvanced reads false by default.
        assertEquals("SNMP", record.getProtocolID());
        assertTrue(record.scanInterfaces());
        assertFalse(record.scanAdvanced());
        // createId appends exactly eight alphanumeric characters to the prefix.
        assertTrue(record.getId().matches("nbCrawledObject_[a-zA-Z0-9]{8}"));
    }

    @Test
    public void createIdCutsToSixtyFourCharsAndRefusesLongerPrefixes() {
        // A 60-character prefix plus eight random characters would make 68. The result is cut to
        // 64 characters, and a 65-character prefix is refused outright.
        StringBuilder prefix = new StringBuilder();
        while (prefix.length() < 60) {
            prefix.append("p");
        }
        assertEquals(64, PersistentUtils.createId(prefix.toString()).length());
        try {
            PersistentUtils.createId(prefix + "12345");
            org.junit.Assert.fail("65 character prefix accepted");
        }
        catch (IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void nullParsedValuesStayNullAndListsKeepTheirItems() {
        StructType parsed = new StructType();
        StringType host = new StringType("127.0.0.1");
        host.setNull(true);
        parsed.put("nbHost", host);
        // String lists convert to nbVarStringList and keep their items.
        StringListType flags = new StringListType();
        flags.add(new StringType("needsunits"));
        parsed.put("flags", flags);

        nbVarStruct struct = (nbVarStruct) PersistentUtils.toNbVar(parsed);

        assertTrue(struct.get("nbHost").isVarNull());
        assertNull(VarUtils.getStructString(struct, "nbHost"));
        assertTrue(((nbVarStringList) struct.get("flags")).contains(VarUtils.makeString("needsunits")));
    }
}
