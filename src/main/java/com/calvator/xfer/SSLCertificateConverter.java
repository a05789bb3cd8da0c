/*
 * Stores an SSLCertificate as the text content of its element, using the PEM text from getPEM.
 * Reading passes that text back to the SSLCertificate constructor.
 */
package com.calvator.xfer;

import com.calvator.ssl.SSLCertificate;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import javax.net.ssl.SSLException;

/**
 * Utility class for xstreaming the <code>SSLCertificate</code> class.
 */
public class SSLCertificateConverter implements Converter {
    public boolean canConvert(final Class type) {
        return type == SSLCertificate.class;
    }

    public void marshal(final Object source, final HierarchicalStreamWriter writer, final MarshallingContext context) {
        try {
            // SSLException is a checked exception, and Converter methods cannot declare it. It is
            // therefore wrapped in a RuntimeException, which ends the marshalling call.
            writer.setValue(((SSLCertificate) source).getPEM());
        } catch (SSLException e) {
            throw new RuntimeException(e);
        }
    }

    public Object unmarshal(final HierarchicalStreamReader reader, final UnmarshallingContext context) {
        try {
            // If the constructor rejects the text, the failure surfaces the same way, as an
            // unchecked wrapper thrown out of unmarshalling.
            return new SSLCertificate(reader.getValue());
        } catch (SSLException e) {
            throw new RuntimeException(e);
        }
    }
}
