/*
 * Writes any TimeZone, including subclasses because canConvert uses isAssignableFrom, as its ID
 * text, and restores it by that ID.
 */
package com.calvator.xfer;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.TimeZone;

/**
 * Convert TimeZone objects to strings
 */
public class TimeZoneConverter implements Converter {
    public boolean canConvert(final Class type) {
        return TimeZone.class.isAssignableFrom(type);
    }

    public void marshal(final Object source, final HierarchicalStreamWriter writer, final MarshallingContext context) {
        writer.setValue(((TimeZone) source).getID());
    }

    public Object unmarshal(final HierarchicalStreamReader reader, final UnmarshallingContext context) {
        // getTimeZone returns GMT for an ID it does not recognize instead of throwing. A mistyped
        // ID therefore reads back silently as GMT.
        return TimeZone.getTimeZone(reader.getValue());
    }
}
