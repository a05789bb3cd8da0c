package com.calvator.xfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Interface for translating model objects to XML encoding and vice versa.
 * 
 */
public interface Protocol {

    /**
     * Root node for Java objects encoded in XML
     */
    String ROOT_NODE_NAME = "object-stream";

    /**
     * Check to see if something is decodable by this library
     * 
     * @param xml
     *            XML document
     * @return True if it is possible to deserialize objects from this source.
     *         This is done by checking the root XML node is this
     *         protocol-specific root node.
     */
    public boolean isDecodable(String xml);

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
    public ObjectInputStream createObjectInputStream(InputStream input) throws IOException;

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
    public ObjectInputStream createObjectInputStream(Reader reader) throws IOException;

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
    public ObjectOutputStream createObjectOutputStream(OutputStream output) throws IOException;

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
    public ObjectOutputStream createObjectOutputStream(Writer writer) throws IOException;

}
