/*
 * Writes a java.awt.Dimension as an element with integer width and height attributes, and builds a
 * new Dimension from those attributes when reading.
 */
package com.calvator.xfer;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.awt.Dimension;

/**
 * Utility class for xstreaming the <code>Dimension</code> class.
 */
public class DimensionConverter implements Converter {
    public boolean canConvert(final Class type) {
        return type == Dimension.class;
    }

    public void marshal(final Object source, final HierarchicalStreamWriter writer, final MarshallingContext context) {
        Dimension dimension = (Dimension) source;
        // getWidth returns a double, and intValue converts it back. Dimension stores ints, so the
        // values round-trip unchanged: 640x480 becomes width="640" height="480".
        writer.addAttribute("width", Integer.toString(((Double) dimension.getWidth()).intValue()));
        writer.addAttribute("height", Integer.toString(((Double) dimension.getHeight()).intValue()));
    }

    public Object unmarshal(final HierarchicalStreamReader reader, final UnmarshallingContext context) {
        // If an attribute is missing, getAttribute gives null, and parseInt throws
        // NumberFormatException.
        int width = Integer.parseInt(reader.getAttribute("width"));
        int height = Integer.parseInt(reader.getAttribute("height"));
        return new Dimension(width, height);
    }
}
