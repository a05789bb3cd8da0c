/*
 * Turns a Severity into a message string built by NLS.createNLSString, choosing one key per known
 * level, and can wrap that string as an nbVarNLSString. The class is abstract with a private
 * constructor, so it is used only through its static methods.
 */
package com.calvator.model.server;

import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.devices.Severity;
import com.calvator.nls.NLS;

public abstract class SeverityTranslator {

    private SeverityTranslator() {
    }

    /**
     * Compares by identity against each known constant in turn; a null severity yields null rather
     * than a message.
     */
    public static String createNLSStringSeverity(Severity severity) {
        if (severity == null) {
            return null;
        }
        if (severity == Severity.INIT) {
            return NLS.createNLSString("severity.init");
        }
        if (severity == Severity.NONE) {
            return NLS.createNLSString("severity.none");
        }
        if (severity == Severity.OK) {
            return NLS.createNLSString("severity.ok");
        }
        if (severity == Severity.INFO) {
            return NLS.createNLSString("severity.info");
        }
        if (severity == Severity.WARN) {
            return NLS.createNLSString("severity.warn");
        }
        if (severity == Severity.ERROR) {
            return NLS.createNLSString("severity.error");
        }
        if (severity == Severity.CRITICAL) {
            return NLS.createNLSString("severity.critical");
        }
        if (severity == Severity.FAIL) {
            return NLS.createNLSString("severity.fail");
        }

        // Any other Severity falls through to the severity.invalid key, with its numeric value as
        // the argument, so an unlisted level still produces a message.
        return NLS.createNLSString("severity.invalid", severity.getValue());
    }

    public static nbVarNLSString createNLSStringVarSeverity(Severity severity) {
        if (severity == null) {
            return null;
        }

        // Reuses the string translation, so both methods share the same keys; null returns before
        // VarUtils is reached.
        return VarUtils.makeNLSString(createNLSStringSeverity(severity));
    }
}
