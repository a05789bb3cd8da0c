package com.calvator.xfer.exceptions;

import static org.junit.Assert.assertEquals;

import com.calvator.nls.NLS;
import com.calvator.ssl.SSLCertificate;

import org.junit.BeforeClass;
import org.junit.Test;

public class RemoteExceptionTest {

    @BeforeClass
    public static void addMessages() {
        NLS.addBundle("com.calvator.xfer.exceptions.RemoteMessages");
    }

    @Test
    public void messagesAreTranslated() {
        DbaseException db = new DbaseException("db.failed", new Object[] {"events"});
        assertEquals("Database events failed on CalvaTor", db.getMessage());
        assertEquals("db.failed", db.getNlsMessage());
        assertEquals("Custom property key not found", new CustomPropertyKeyNotFoundException("key.missing").getMessage());
    }

    @Test
    public void untranslatedKeyIsTheMessage() {
        assertEquals("no.such.key", new InvalidIpRangeException("no.such.key", new String[] {"10.0.0.9"}).getMessage());
        // the certificate-only exception has no key and prints as its class
        assertEquals(AddDeviceException.class.getName(), new AddDeviceException((SSLCertificate) null).toString());
    }
}
