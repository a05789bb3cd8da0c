package com.calvator.xfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.io.StringReader;

/**
 * Decode objects using the Protocol for decoding.
 * <p>
 * This object reads serialized objects from XML, supplied as character strings or streams.
 */
public class Decoder {
    private final Protocol _protocol;

    /**
     * Decodes an object using a decoder with the default Protocol.
     * 
     * @param encoding
     *            string with the encoded object
     * @return decoded object
     * @throws IOException
     *             if the decoding failed
     */
    public static Object staticFromXml(final String encoding) throws IOException {
        return new Decoder().fromXml(encoding);
    }

    /**
     * Constructs Decoder using the default Protocol
     */
    public Decoder() {
        this(new XStreamProtocol());
    }

    /**
     * Constructs Decoder with the given Protocol.
     * 
     * @param protocol
     *            protocol implementation to use
     */
    public Decoder(final Protocol protocol) {
        _protocol = protocol;
    }

    /**
     * Check to see if something is decodable by this library
     * 
     * @param s
     *            String XML document to check
     * @return True if it is possible to deserialize objects from this source.
     */
    public boolean isDecodable(final String s) {
        return _protocol.isDecodable(s);
    }

    /**
     * Creates an ObjectInputStream that may be used to deserialize objects from
     * the given InputStream.
     * 
     * @param input
     *            InputStream with data to deserialize
     * @return ObjectInputStream that may be used to read objects from
     * @throws IOException
     *             if the stream could not be recognized
     */
    public ObjectInputStream createObjectInputStream(final InputStream input) throws IOException {
        return _protocol.createObjectInputStream(input);
    }

    /**
     * Creates an ObjectInputStream that may be used to deserialize objects from
     * the given Reader.
     * 
     * @param reader
     *            Reader with data to deserialize
     * @return ObjectInputStream that may be used to read objects from
     * @throws IOException
     *             if the stream could not be recognized
     */
    public ObjectInputStream createObjectInputStream(final Reader reader) throws IOException {
        return _protocol.createObjectInputStream(reader);
    }

    /**
     * Reads an object from the given stream.
     * 
     * @param input
     *            stream to read an object
     * @return decoded object
     * @throws IOException
     *             if an error occured during decoding
     */
    public Object readObject(final InputStream input) throws IOException {
        ObjectInputStream in;
        try {
            in = createObjectInputStream(input);
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new Error("Unable to find class to deserialize", e);
        }
    }

    /**
     * Reads an object from an XML-encoded Java object.
     * 
     * @param encoding
     *            string with the encoded object
     * @return decoded object
     * @throws IOException
     *             if an error occured during decoding
     */
    public Object fromXml(final String encoding) throws IOException {
        ObjectInputStream in = null;
        try {
            in = createObjectInputStream(new StringReader(encoding));
            Object obj = in.readObject();
            in.close();
            in = null; // already closed
            return obj;
        } catch (ClassNotFoundException e) {
            throw new Error("Unable to find class to deserialize", e);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
