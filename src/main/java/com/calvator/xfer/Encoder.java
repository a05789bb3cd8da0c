package com.calvator.xfer;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;

/**
 * An Encoder encodes objects using the Protocol for encoding.
 * <p>
 * This object writes seriaized objects as XML, either to character strings or streams.
 */
public class Encoder {

    private final Protocol _protocol;

    /**
     * Encodes an object using an encoder with the default Protocol.
     * 
     * @param obj
     *            object to encode
     * @return the object encoded as XML
     * @throws IOException
     *             if the encoding failed
     */
    public static String staticToXml(final Object obj) throws IOException {
        return new Encoder().toXml(obj);
    }

    /**
     * Constructs Encoder using the default Protocol
     */
    public Encoder() {
        this(new XStreamProtocol());
    }

    /**
     * Constructs Encoder with the given Protocol.
     * 
     * @param protocol
     *            protocol implementation to use
     */
    public Encoder(final Protocol protocol) {
        _protocol = protocol;
    }

    /**
     * Creates an ObjectOutputStream that may be used to serialize objects to
     * the given OutputStream.
     * 
     * @param output
     *            OutputStream to write the data to
     * @return ObjectOutputStream that may be used to write objects to
     * @throws IOException
     *             if the encoding failed
     */
    public ObjectOutputStream createObjectOutputStream(final OutputStream output) throws IOException {
        return _protocol.createObjectOutputStream(output);
    }

    /**
     * Creates an ObjectOutputStream that may be used to serialize objects to
     * the given Writer.
     * 
     * @param writer
     *            Writer to write the data to
     * @return ObjectOutputStream that may be used to write objects to
     * @throws IOException
     *             if the encoding failed
     */
    public ObjectOutputStream createObjectOutputStream(final Writer writer) throws IOException {
        return _protocol.createObjectOutputStream(writer);
    }

    /**
     * Serializes an object into an XML-encoded stream.
     * 
     * @param obj
     *            object to encode
     * @return encoded object
     * @throws IOException
     *             if the encoding failed
     */
    public String toXml(final Object obj) throws IOException {
        ObjectOutputStream out = null;
        try {
            StringWriter writer = new StringWriter();
            out = createObjectOutputStream(writer);
            out.writeObject(obj);
            out.close();
            out = null; // already closed
            return writer.toString();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
