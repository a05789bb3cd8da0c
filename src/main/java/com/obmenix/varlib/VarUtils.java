/*
 * Builds and reads variable values. Each make method wraps a plain Java value or array in a
 * concrete value class and returns it through its interface. The getStruct methods read one named
 * slot of a struct back as a plain value, with a default when the slot cannot be read, and each of
 * them goes through getStructObject. optimize configures an XStream instance so structs and lists
 * are written as ordinary maps and collections under short element names.
 */
package com.obmenix.varlib;

import com.obmenix.botzware.impl.nbVarBooleanImpl;
import com.obmenix.botzware.impl.nbVarBooleanListImpl;
import com.obmenix.botzware.impl.nbVarDoubleImpl;
import com.obmenix.botzware.impl.nbVarFloatImpl;
import com.obmenix.botzware.impl.nbVarInt32Impl;
import com.obmenix.botzware.impl.nbVarInt64Impl;
import com.obmenix.botzware.impl.nbVarListImpl;
import com.obmenix.botzware.impl.nbVarNLSStringImpl;
import com.obmenix.botzware.impl.nbVarNLSStringListImpl;
import com.obmenix.botzware.impl.nbVarOctetStringImpl;
import com.obmenix.botzware.impl.nbVarPasswordImpl;
import com.obmenix.botzware.impl.nbVarScalarImpl;
import com.obmenix.botzware.impl.nbVarStringImpl;
import com.obmenix.botzware.impl.nbVarStringListImpl;
import com.obmenix.botzware.impl.nbVarStructImpl;
import com.obmenix.botzware.impl.nbVarStructListImpl;
import com.obmenix.botzware.impl.nbVarUInt32Impl;
import com.obmenix.botzware.impl.nbVarUTCMsecTimeImpl;
import com.obmenix.botzware.impl.nbVarUTCMsecTimeListImpl;
import com.obmenix.botzware.impl.nbVarUTCTimeImpl;
import com.obmenix.botzware.impl.nbVarVarIDImpl;
import com.obmenix.botzware.impl.nbVarVarIDListImpl;
import com.obmenix.botzware.impl.nbVarXMLImpl;
import com.obmenix.botzware.interfaces.nbVarBoolean;
import com.obmenix.botzware.interfaces.nbVarInt32;
import com.obmenix.botzware.interfaces.nbVarInt64;
import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.botzware.interfaces.nbVarNLSStringList;
import com.obmenix.botzware.interfaces.nbVarPassword;
import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarStructList;
import com.obmenix.botzware.interfaces.nbVarUInt32;
import com.obmenix.botzware.interfaces.nbVarUTCMsecTime;
import com.obmenix.botzware.interfaces.nbVarUTCMsecTimeList;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.botzware.interfaces.nbVarVarID;
import com.obmenix.botzware.interfaces.nbVarVarIDList;
import com.obmenix.botzware.interfaces.nbVarXML;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.converters.collections.MapConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.Collections;
import java.util.Map;

/**
 * Makers and readers of variable values.
 */
public final class VarUtils {
    private VarUtils() {
    }

    public static nbVarString makeString(String v) {
        return new nbVarStringImpl(v);
    }

    public static nbVarNLSString makeNLSString(String v) {
        return new nbVarNLSStringImpl(v);
    }

    public static nbVarPassword makePassword(String v) {
        return new nbVarPasswordImpl(v);
    }

    public static nbVarVarID makeVarID(String v) {
        return new nbVarVarIDImpl(v);
    }

    public static nbVarXML makeXML(String v) {
        return new nbVarXMLImpl(v);
    }

    public static nbVarBoolean makeBoolean(boolean v) {
        return new nbVarBooleanImpl(v);
    }

    public static nbVarInt32 makeInt32(int v) {
        return new nbVarInt32Impl(v);
    }

    public static nbVarUInt32 makeUInt32(long v) {
        // No range check: any long is stored as given, so a negative number or one above
        // 4294967295 is kept and later returned unchanged by getStructUInt32.
        return new nbVarUInt32Impl(v);
    }

    public static nbVarInt64 makeInt64(long v) {
        return new nbVarInt64Impl(v);
    }

    public static nbVarValue makeFloat(float v) {
        return new nbVarFloatImpl(v);
    }

    public static nbVarValue makeDouble(double v) {
        return new nbVarDoubleImpl(v);
    }

    /**
     * @param v seconds since the epoch
     */
    public static nbVarValue makeUTCTime(long v) {
        // nbVarUTCTimeImpl implements no interface of its own, so the result is typed only as the
        // plain value interface.
        return new nbVarUTCTimeImpl(v);
    }

    /**
     * @param v milliseconds since the epoch
     */
    public static nbVarUTCMsecTime makeUTCMsecTime(long v) {
        // Milliseconds, unlike makeUTCTime's seconds: the same instant is 1000 here and 1 there.
        return new nbVarUTCMsecTimeImpl(v);
    }

    public static nbVarValue makeOctetString(short[] v) {
        return new nbVarOctetStringImpl(v);
    }

    /**
     * @param v initial slots, or <code>null</code> for an empty struct
     */
    public static nbVarStruct makeStruct(Map<String, ? extends nbVarValue> v) {
        nbVarStruct rc = new nbVarStructImpl();
        if (v != null) {
            // putAll copies the entries in v's iteration order, so later changes to the map v do
            // not reach the struct, while the value objects themselves are shared.
            rc.putAll(v);
        }
        return rc;
    }

    /**
     * @param v elements, or <code>null</code> for an empty list
     */
    public static nbVarStructList makeStructList(nbVarStruct[] v) {
        nbVarStructList rc = new nbVarStructListImpl();
        if (v != null) {
            Collections.addAll(rc, v);
        }
        return rc;
    }

    /**
     * @param v elements, or <code>null</code> for an empty list
     */
    public static nbVarStringList makeStringList(String[] v) {
        nbVarStringList rc = new nbVarStringListImpl();
        // The null test sits in the loop condition, so a null array gives an empty list; each
        // string, null included, is wrapped through makeString.
        for (int i = 0; v != null && i < v.length; i++) {
            rc.add(makeString(v[i]));
        }
        return rc;
    }

    /**
     * @param v elements, or <code>null</code> for an empty list
     */
    public static nbVarNLSStringList makeNLSStringList(String[] v) {
        nbVarNLSStringList rc = new nbVarNLSStringListImpl();
        for (int i = 0; v != null && i < v.length; i++) {
            // Same pattern as makeStringList, wrapping each string through makeNLSString.
            rc.add(makeNLSString(v[i]));
        }
        return rc;
    }

    /**
     * @param v elements, or <code>null</code> for an empty list
     */
    public static nbVarVarIDList makeVarIDList(String[] v) {
        nbVarVarIDList rc = new nbVarVarIDListImpl();
        for (int i = 0; v != null && i < v.length; i++) {
            // Same pattern, wrapping each string through makeVarID.
            rc.add(makeVarID(v[i]));
        }
        return rc;
    }

    /**
     * @param v elements, or <code>null</code> for an empty list
     */
    public static nbVarUTCMsecTimeList makeUTCMsecTimeList(long[] v) {
        nbVarUTCMsecTimeList rc = new nbVarUTCMsecTimeListImpl();
        for (int i = 0; v != null && i < v.length; i++) {
            // Same pattern; each long becomes a millisecond time value through makeUTCMsecTime.
            rc.add(makeUTCMsecTime(v[i]));
        }
        return rc;
    }

    /**
     * @return the value of a slot holding a single value, <code>null</code> if it is absent or null
     */
    private static Object getStructObject(nbVarStruct struct, String name) {
        nbVarValue v = struct.get(name);
        // struct.get gives null for an absent name, and null fails instanceof, so an absent slot
        // and a value not extending nbVarScalarImpl both yield null. A scalar marked null also
        // yields null through getObject, even though its old value is still stored.
        return v instanceof nbVarScalarImpl ? ((nbVarScalarImpl<?>) v).getObject() : null;
    }

    /**
     * @return the slot's value as a number, 0 if it is absent or not a number
     */
    public static Number getStructNumber(nbVarStruct struct, String name) {
        Object o = getStructObject(struct, name);
        // Anything that is not a Number, including a string of digits, falls back to Integer 0. A
        // Number is returned as the same object, so a Long 5 stays a Long.
        return o instanceof Number ? (Number) o : Integer.valueOf(0);
    }

    /**
     * @return the slot's value as a string, <code>null</code> if it is absent
     */
    public static String getStructString(nbVarStruct struct, String name) {
        Object o = getStructObject(struct, name);
        // Uses the held object's toString, so a slot holding Integer 42 gives "42" rather than
        // null.
        return o == null ? null : o.toString();
    }

    /**
     * @return the slot's value, <code>false</code> if it is absent
     */
    public static boolean getStructBoolean(nbVarStruct struct, String name) {
        // Only a held Boolean TRUE counts; an absent, null-marked or non-boolean slot, such as a
        // string value "true", gives false.
        return Boolean.TRUE.equals(getStructObject(struct, name));
    }

    /**
     * @return the slot's value, 0 if it is absent
     */
    public static int getStructInt(nbVarStruct struct, String name) {
        // intValue narrows: a Long 4294967295 from an unsigned slot comes back as -1, and any
        // non-number slot as 0.
        return getStructNumber(struct, name).intValue();
    }

    /**
     * @return the slot's value, 0 if it is absent
     */
    public static long getStructUInt32(nbVarStruct struct, String name) {
        // longValue widens without masking, so an Int32 slot holding -1 returns -1, not
        // 4294967295.
        return getStructNumber(struct, name).longValue();
    }

    /**
     * @return the slot's value in milliseconds, 0 if it is absent
     */
    public static long getStructUTCMsecTime(nbVarStruct struct, String name) {
        // Same number path as getStructUInt32 with no unit conversion, so a slot made by
        // makeUTCTime returns its seconds as they are.
        return getStructNumber(struct, name).longValue();
    }

    /**
     * @return the slot's variable ID, <code>null</code> if it is absent
     */
    public static String getStructVarId(nbVarStruct struct, String name) {
        // Reads through getStructString, so the slot's value type gets no varid-specific check.
        return getStructString(struct, name);
    }

    /**
     * Let the transfer codec write structs and lists as plain maps and collections, and give the value
     * classes short names.
     */
    public static void optimize(XStream xstream) {
        xstream.registerConverter(new MapConverter(xstream.getMapper()) {
            @Override
            public boolean canConvert(Class type) {
                // Limits this map converter to nbVarStructImpl and its subclasses; the null test
                // comes first because isAssignableFrom throws on a null argument.
                return type != null && nbVarStructImpl.class.isAssignableFrom(type);
            }

            @Override
            public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
                if (((nbVarStruct) source).isVarNull()) {
                    // The null flag is not a map entry, so it travels as an attribute, which must
                    // be written before super.marshal writes the entries as child elements.
                    writer.addAttribute("null", "true");
                }
                super.marshal(source, writer, context);
            }

            @Override
            public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
                // Read before super.unmarshal, which moves the reader through the child elements.
                boolean isNull = "true".equals(reader.getAttribute("null"));
                nbVarStruct rc = (nbVarStruct) super.unmarshal(reader, context);
                if (isNull) {
                    // Restores the flag after the entries are read; without the attribute, the
                    // struct keeps the field's default of false.
                    rc.setToNull();
                }
                return rc;
            }
        });
        xstream.registerConverter(new CollectionConverter(xstream.getMapper()) {
            @Override
            public boolean canConvert(Class type) {
                // Same restriction for the list classes, which are then written as plain
                // collections with one child element per entry and no null attribute.
                return type != null && nbVarListImpl.class.isAssignableFrom(type);
            }
        });
        // These names replace the full class names in the serialized text, so renaming one breaks
        // reading of text written under the old name.
        xstream.alias("nb-string", nbVarStringImpl.class);
        xstream.alias("nb-nls-string", nbVarNLSStringImpl.class);
        xstream.alias("nb-password", nbVarPasswordImpl.class);
        xstream.alias("nb-varid", nbVarVarIDImpl.class);
        xstream.alias("nb-xml", nbVarXMLImpl.class);
        xstream.alias("nb-bool", nbVarBooleanImpl.class);
        xstream.alias("nb-i32", nbVarInt32Impl.class);
        xstream.alias("nb-u32", nbVarUInt32Impl.class);
        xstream.alias("nb-i64", nbVarInt64Impl.class);
        xstream.alias("nb-float", nbVarFloatImpl.class);
        xstream.alias("nb-double", nbVarDoubleImpl.class);
        xstream.alias("nb-utc", nbVarUTCTimeImpl.class);
        xstream.alias("nb-utc-msec", nbVarUTCMsecTimeImpl.class);
        xstream.alias("nb-octet", nbVarOctetStringImpl.class);
        xstream.alias("nb-struct", nbVarStructImpl.class);
        xstream.alias("nb-struct-list", nbVarStructListImpl.class);
        xstream.alias("nb-string-list", nbVarStringListImpl.class);
        xstream.alias("nb-nls-string-list", nbVarNLSStringListImpl.class);
        xstream.alias("nb-varid-list", nbVarVarIDListImpl.class);
        xstream.alias("nb-bool-list", nbVarBooleanListImpl.class);
        xstream.alias("nb-utc-msec-list", nbVarUTCMsecTimeListImpl.class);
    }
}
