/*
 * Keeps one XStream instance for the whole class, built once in the static block:
 * password-omitting mapper, ID references, a datatype converter and the shared init setup.
 */
package com.calvator.xfer;

import com.obmenix.isxc.util.XmlUtils;
import com.obmenix.varlib.VarUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XppDriver;
import com.thoughtworks.xstream.mapper.MapperWrapper;

/**
 * XML implementation of the Protocol interface based on the xstream project
 */
public class XStreamProtocol extends AbstractXStreamProtocol implements Protocol {
    private static final XStream XSTREAM = new XStream(new XppDriver(XmlUtils.getXmlFriendlyReplacer())) {
        // XStream calls wrapMapper while it constructs itself, so PasswordIgnoringMapper sits on
        // the outside of the mapper chain.
        protected MapperWrapper wrapMapper(final MapperWrapper next) {
            return new PasswordIgnoringMapper(next);
        }
    };

    static {
        // ID_REFERENCES writes a shared or cyclic object once, and later occurrences refer to it
        // by id.
        XSTREAM.setMode(XStream.ID_REFERENCES);
        XSTREAM.registerConverter(new DataTypeConverter(XSTREAM.getMapper()));
        init(XSTREAM);
        VarUtils.optimize(XSTREAM);
    }

    @Override
    public XStream getXStream() {
        return XSTREAM;
    }

}
