package com.calvator.model.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvator.nls.NLS;
import com.obmenix.varlib.model.devices.Severity;

import org.junit.Test;

public class SeverityTranslatorTest {

    @Test
    public void eachSeverityHasItsText() {
        // Every severity maps to the key "severity." plus its id, and the Var form holds the same
        // string. Null in gives null out.
        for (Severity severity : Severity.values()) {
            String text = SeverityTranslator.createNLSStringSeverity(severity);
            assertEquals(NLS.createNLSString("severity." + severity.getId()), text);
            assertEquals(text, SeverityTranslator.createNLSStringVarSeverity(severity).getValue());
        }
        assertNull(SeverityTranslator.createNLSStringSeverity(null));
        assertNull(SeverityTranslator.createNLSStringVarSeverity(null));
    }
}
