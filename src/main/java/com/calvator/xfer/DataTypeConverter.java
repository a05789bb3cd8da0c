/*
 * Converts DataType values to and from XML for XStream, declining StructType, StructListType and
 * XmlType. When writing, list types become one child element per item, and number lists also get a
 * numclass attribute; other types become a text value with optional isnull and raw attributes.
 * When reading, the class is resolved from the class attribute or the node name, and an instance
 * is built with its no-argument constructor. List children are decoded recursively. Both
 * directions call NumberType.setToDefaultLocale(false) around text conversion and restore true in
 * a finally block.
 */
package com.calvator.xfer;

import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.ListType;
import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.NumberListType;
import com.calvator.parser.datatype.NumberType;
import com.calvator.parser.datatype.StructListType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.XmlType;
import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.collections.AbstractCollectionConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.Mapper;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * <p>
 * Utility class for xstreaming the <code>DataType</code> classes.
 * </p>
 */
public class DataTypeConverter extends AbstractCollectionConverter
{
    public DataTypeConverter(final Mapper mapper)
    {
        super(mapper);
    }

    private static final Locale US_LOCALE = Locale.US;

    public boolean canConvert(final Class type)
    {
        // Returns true only for DataType subtypes other than the three excluded classes, which
        // XStream then hands to other converters.
        if (DataType.class.isAssignableFrom(type))
        {
            // Don't convert the generic classes.
            if (type.equals(StructType.class) || type.equals(StructListType.class) || type.equals(XmlType.class))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    public void marshal(
            final Object source,
            final HierarchicalStreamWriter writer,
            final MarshallingContext context)
    {
        DataType slot = (DataType) source;
        if (slot.isNull())
        {
            // Attributes are added before any child node or value, because XStream writers require
            // attributes first.
            writer.addAttribute("isnull", "true");
        }
        if (slot instanceof ListType)
        {
            ListType<?> list = (ListType) slot;
            if (list instanceof NumberListType)
            {
                NumberListType nlt = (NumberListType) list;
                // The element number class is stored by its full name; unmarshal resolves it
                // through the mapper and rejects the element if the attribute is absent.
                writer.addAttribute("numclass", nlt.getNumberTypeClass().getName());
            }
            for (int i = 0; i < list.size(); i++)
            {
                DataType item = list.get(i);
                // Each item element is named by the mapper's alias for the item's class, so
                // getClass can resolve it from the node name when reading. The recursive call
                // writes the item's own attributes and value inside it.
                writer.startNode(mapper().serializedClass(item.getClass()));
                marshal(item, writer, context);
                writer.endNode();
            }
        }
        else
        {
            if (slot instanceof NlsStringType)
            {
                String raw = ((NlsStringType) slot).getRaw();
                if (raw != null)
                {
                    writer.addAttribute("raw", raw);
                }
            }
            String value;
            try
            {
                // Restored in the finally block, so an exception from getStringValue cannot leave
                // the locale switch off.
                NumberType.setToDefaultLocale(false);
                value = slot.getStringValue();
            }
            finally
            {
                NumberType.setToDefaultLocale(true);
            }
            if (value != null)
            {
                writer.setValue(value);
            }
        }
    }

    public Object unmarshal(
            final HierarchicalStreamReader reader,
            final UnmarshallingContext context)
    {
        Class type = getClass(reader);
        DataType slot;
        // BoolType is read from its text alone; unlike the other branch, its isnull attribute is
        // not consulted.
        if (BoolType.class.equals(type))
        {
            BoolType boolType = new BoolType();
            boolType.setStringValue(reader.getValue());
            slot = boolType;
        }
        else
        {
            slot = createDataType(type);
            // Any isnull value other than exactly "true", including a missing attribute, leaves
            // the slot non-null.
            slot.setNull("true".equals(reader.getAttribute("isnull")));
            if (slot instanceof ListType)
            {
                ListType list = (ListType) slot;
                if (list instanceof NumberListType)
                {
                    NumberListType nlt = (NumberListType) list;
                    if (reader.getAttribute("numclass") == null)
                    {
                        throw new ConversionException("Missing attribute: numclass");
                    }
                    try
                    {
                        nlt.setNumberTypeClass(mapper().realClass(reader.getAttribute("numclass")));
                    }
                    catch (CannotResolveClassException e)
                    {
                        throw new ConversionException("Cannot find class: " + reader.getAttribute("numclass"), e);
                    }
                }
                // Each child is decoded by the recursive call, which finds its class from its own
                // node. Each moveDown must be paired with moveUp so the reader returns to the list
                // element before the next child.
                while (reader.hasMoreChildren())
                {
                    reader.moveDown();
                    list.add((DataType) unmarshal(reader, context));
                    reader.moveUp();
                }
            }
            else
            {
                if (slot instanceof NlsStringType)
                {
                    ((NlsStringType) slot).setRaw(reader.getAttribute("raw"));
                }

                try
                {
                    NumberType.setToDefaultLocale(false);
                    slot.setStringValue(reader.getValue());
                }
                finally
                {
                    NumberType.setToDefaultLocale(true);
                }
            }
        }
        return slot;
    }

    private Class<?> getClass(final HierarchicalStreamReader reader)
    {
        // A class attribute overrides the node name; for example, an element named item with class
        // attribute x resolves to whatever x maps to.
        String classAttribute = reader.getAttribute(mapper().attributeForAlias("class"));
        if (classAttribute == null)
        {
            return mapper().realClass(reader.getNodeName());
        }
        else
        {
            return mapper().realClass(classAttribute);
        }
    }

    protected DataType createDataType(final Class<?> type)
    {
        try
        {
            // Requires a no-argument constructor. Each of the four reflective failures is wrapped
            // in a ConversionException naming the class.
            return (DataType) type.getDeclaredConstructor().newInstance();
        }
        catch (InstantiationException e)
        {
            throw new ConversionException("Cannot instantiate " + type.getName(), e);
        }
        catch (IllegalAccessException e)
        {
            throw new ConversionException("Cannot instantiate " + type.getName(), e);
        }
        catch (InvocationTargetException e)
        {
            throw new ConversionException("Cannot instantiate " + type.getName(), e);
        }
        catch (NoSuchMethodException e)
        {
            throw new ConversionException("Cannot instantiate " + type.getName(), e);
        }
    }
}
