/*
 * Reads and writes objects as XML through the XStream instance that each subclass returns from
 * getXStream. Byte streams are wrapped as UTF-8 readers or writers first, and output goes through
 * XStreamWriter, which writes no line breaks. The static init method sets up one XStream: it
 * permits types by package wildcard and by hierarchy, registers converters for certificates, LDAP
 * names, time zones and dimensions, and gives XML element aliases to the datatype classes.
 * PasswordIgnoringMapper leaves the listed password fields out of the output unless
 * ProtocolConfiguration reports that password serialization is on.
 */
package com.calvator.xfer;

import com.obmenix.isxc.util.XmlUtils;
import com.obmenix.varlib.model.usergroup.User;
import com.calvator.model.discovery.DiscoveryEntry;
import com.calvator.model.usergroup.LdapAuthServerConfig;
import com.calvator.xfer.settings.EmailSettings;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.core.util.FastField;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

/**
 * Functionality common to all Protocol implementations that use XStream
 */
abstract public class AbstractXStreamProtocol
{
    /**
     * @return configured XStream instance
     */
    abstract public XStream getXStream();

    /**
     * This is only a prefix check, and nothing is parsed. The string must begin with the bare root
     * tag with no attributes, so "<" + ROOT_NODE_NAME + " x='1'>" fails, and a null string returns
     * false.
     */
    public boolean isDecodable(String string)
    {
        return string != null && string.startsWith("<" + Protocol.ROOT_NODE_NAME + ">");
    }

    public ObjectInputStream createObjectInputStream(InputStream input) throws IOException
    {
        // Bytes are decoded as UTF-8, the same encoding the output methods use, so data written
        // here reads back correctly.
        return createObjectInputStream(new InputStreamReader(input, "UTF-8"));
    }

    public ObjectInputStream createObjectInputStream(Reader reader) throws IOException
    {
        return getXStream().createObjectInputStream(reader);
    }

    public ObjectOutputStream createObjectOutputStream(OutputStream out) throws IOException
    {
        return createObjectOutputStream(new OutputStreamWriter(out, "UTF-8"));
    }

    public ObjectOutputStream createObjectOutputStream(Writer writer) throws IOException
    {
        // Wrapping the writer in XStreamWriter makes the whole object stream come out as one line
        // of XML.
        return getXStream().createObjectOutputStream(new XStreamWriter(writer));
    }

    protected static void init(XStream xstream)
    {
        // Permits deserialization of classes under these package trees. Types outside them, such
        // as LdapName and Dimension, get their own permission below.
        xstream.allowTypesByWildcard(new String[] {"com.obmenix.**", "com.calvator.**", "com.fenvozo.**", "com.se.**"});
        // security

        xstream.registerConverter(new SSLCertificateConverter());
        // LdapName needs three things here: a converter, a permission and an alias. The class is
        // outside the wildcard packages.
        xstream.registerConverter(new LdapNameConverter());
        xstream.allowTypeHierarchy(javax.naming.ldap.LdapName.class);
        xstream.alias("ldap-name", javax.naming.ldap.LdapName.class);
        xstream.registerConverter(new TimeZoneConverter());
        // aliasType, not alias, is used because TimeZone instances are subclasses, and this lets
        // any of them be written as "time-zone".
        xstream.aliasType("time-zone", java.util.TimeZone.class);
        xstream.registerConverter(new DimensionConverter());
        xstream.allowTypeHierarchy(java.awt.Dimension.class);
        xstream.alias("dimension", java.awt.Dimension.class);

        // aliases for the data type classes

        xstream.alias("bool-val", com.calvator.parser.datatype.BoolType.class);
        // Each alias replaces the fully qualified class name as the element name, both when
        // writing and when reading. Renaming any of these strings changes the wire format, and
        // data written under the old name can no longer be read.
        xstream.alias("double-val", com.calvator.parser.datatype.DoubleType.class);
        xstream.alias("float-val", com.calvator.parser.datatype.FloatType.class);
        xstream.alias("i32-val", com.calvator.parser.datatype.Int32Type.class);
        xstream.alias("i64-val", com.calvator.parser.datatype.Int64Type.class);
        xstream.alias("nls-string-val", com.calvator.parser.datatype.NlsStringType.class);
        xstream.alias("octet-val", com.calvator.parser.datatype.OctetType.class);
        xstream.alias("password-val", com.calvator.parser.datatype.PasswordType.class);
        xstream.alias("string-val", com.calvator.parser.datatype.StringType.class);
        xstream.alias("u32-val", com.calvator.parser.datatype.UInt32Type.class);
        xstream.alias("u64-val", com.calvator.parser.datatype.Int64Type.class);
        xstream.alias("utc-val", com.calvator.parser.datatype.UtcType.class);
        xstream.alias("utc-msec-val", com.calvator.parser.datatype.UtcMsecType.class);
        xstream.alias("varid-val", com.calvator.parser.datatype.VaridType.class);
        xstream.alias("varid-list-val", com.calvator.parser.datatype.VaridListType.class);
        xstream.alias("string-list-val", com.calvator.parser.datatype.StringListType.class);
        xstream.alias("utc-msec-list-val", com.calvator.parser.datatype.UtcMsecListType.class);
        xstream.alias("nls-string-list-val", com.calvator.parser.datatype.NlsStringListType.class);
        xstream.alias("number-list-type", com.calvator.parser.datatype.NumberListType.class);
    }

    /**
     * The null newline and indent arguments, together with the empty endOfLine, put the output on
     * a single line. Names are escaped by the replacer from XmlUtils.
     */
    protected static class XStreamWriter extends PrettyPrintWriter
    {
        public XStreamWriter(Writer writer)
        {
            super(writer, null, null, XmlUtils.getXmlFriendlyReplacer());
        }
        /**
         * Overriding this stops both the newline and the indentation, so elements follow each
         * other directly.
         */
        protected void endOfLine()
        {
            // Do nothing: by default PrettyPrintWriter will write a newline character at the end of each line.
        }
    }

    /**
     * XStream consults this mapper layer for each field. A field is matched by the class that
     * declares it plus its name, so a field with the same name declared in another class is still
     * written.
     */
    protected static class PasswordIgnoringMapper extends MapperWrapper {

        /**
         * FastField compares by declaring class and name, so a key built fresh for each lookup
         * matches the stored entries.
         */
        protected final Set<FastField> fieldsToOmit = new HashSet<FastField>();

        public PasswordIgnoringMapper(final com.thoughtworks.xstream.mapper.Mapper wrapped)
        {
            super(wrapped);
            omitField(User.class, "password");
            omitField(LdapAuthServerConfig.class, "bindPassword");
            omitField(EmailSettings.class, "smtpPass1");
            omitField(EmailSettings.class, "smtpPass2");
            omitField(DiscoveryEntry.class, "password");
            omitField(DiscoveryEntry.class, "encryptionPassword");
        }

        /**
         * This returns false only when the flag is off and the (class, field) pair is listed. In
         * every other case, including every field while the flag is on, the member is serialized.
         */
        @Override
        public boolean shouldSerializeMember(Class definedIn, String fieldName) {
            // Password fields are skipped unless password serialization is enabled for this thread.
            if (!ProtocolConfiguration.isPasswordSerialization() && fieldsToOmit.contains(key(definedIn, fieldName))) {
                return false;
            }

            return true;
        }

        private void omitField(final Class<?> definedIn, final String fieldName) {
            fieldsToOmit.add(key(definedIn, fieldName));
        }

        private FastField key(final Class<?> type, final String name) {
            return new FastField(type, name);
        }
    }
}
