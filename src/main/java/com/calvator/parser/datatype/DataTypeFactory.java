/*
 * Builds DataType instances from a type ID or an XML tag name by cloning prototypes held in two
 * static maps, which the static block fills once. A lookup that misses the maps falls back to a
 * few hand-built cases: a plain bool, and number lists with u32, double or i32 elements, made
 * fresh as NumberListType with the element class. The overloads differ on unknown IDs:
 * createFromTypeId and the SAX-attributes overload throw IllegalArgumentException, while the plain
 * XML overload and the stream-reader overload return null. The two overloads that read attributes
 * also set the raw text on NlsStringType and the null flag from an "isnull" attribute.
 */
package com.calvator.parser.datatype;

import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamReader;

import org.xml.sax.Attributes;

/**
 * Creates data type instances from their type IDs or XML tag names.
 */
public abstract class DataTypeFactory
{
	/**
	 * Tag names checked by the XML lookups; a tag is recognised only if it is a key in XMLTYPES or
	 * one of the fallback checks, so XML_ID_STRUCT_ELEMENT, for one, is never turned into a value
	 * here.
	 */
	public static final String XML_ID_I32 = "i32-val";		
	public static final String XML_ID_U32 = "u32-val";		
	public static final String XML_ID_I64 = "i64-val";
	public static final String XML_ID_U64 = "u64-val";
	public static final String XML_ID_FLOAT = "float-val";
	public static final String XML_ID_DOUBLE = "double-val";
	public static final String XML_ID_BOOL = "bool-val";
	public static final String XML_ID_BOOL_LIST = "bool-list-val";
	public static final String XML_ID_UTC = "utc-val";
	public static final String XML_ID_UTC_MSEC = "utc-msec-val";
	public static final String XML_ID_UTC_MSEC_LIST = "utc-msec-list-val";
	public static final String XML_ID_STRING = "string-val";
	public static final String XML_ID_PASSWORD = "password-val";
	public static final String XML_ID_OCTET = "octet-val";
	public static final String XML_ID_STRING_LIST = "string-list-val";
	public static final String XML_ID_NLS_STRING = "nls-string-val";
	public static final String XML_ID_NLS_STRING_LIST = "nls-string-list-val";
	public static final String XML_ID_VARID = "varid-val";
	public static final String XML_ID_VARID_LIST = "varid-list-val";
	public static final String XML_ID_STRUCT = "struct-val";
	public static final String XML_ID_STRUCT_ELEMENT = "struct-element";
	public static final String XML_ID_STRUCT_LIST = "struct-list-val";
	public static final String XML_ID_XML = "xml-val";
	public static final String XML_ID_DOUBLE_LIST = "double-list-val";
	public static final String XML_ID_I32_LIST = "i32-list-val";
	public static final String XML_ID_U32_LIST = "u32-list-val";

    /**
     * Prototype instances keyed by ID; each hit is cloned before it is returned, so callers never
     * receive or change the stored object itself.
     */
    private static final Map<String, DataType> TYPES;
    private static final Map<String, DataType> XMLTYPES;

    static
    {
    	TYPES = new HashMap<String, DataType>();
    	
    	TYPES.put(DataType.ID_I32, new Int32Type());
    	TYPES.put(DataType.ID_U32, new UInt32Type());
    	TYPES.put(DataType.ID_I64, new Int64Type());
    	TYPES.put(DataType.ID_U64, new Int64Type());
    	TYPES.put(DataType.ID_FLOAT, new FloatType());
    	TYPES.put(DataType.ID_DOUBLE, new DoubleType());
    	TYPES.put(DataType.ID_UTC, new UtcType());
    	TYPES.put(DataType.ID_UTC_MSEC, new UtcMsecType());
    	TYPES.put(DataType.ID_STRING, new StringType());
    	TYPES.put(DataType.ID_PASSWORD, new PasswordType());
    	TYPES.put(DataType.ID_OCTET, new OctetType());
    	TYPES.put(DataType.ID_NLS_STRING, new NlsStringType());
    	TYPES.put(DataType.ID_VARID, new VaridType());
    	TYPES.put(DataType.ID_STRUCT, new StructType());
    	TYPES.put(DataType.ID_STRUCT_LIST, new StructListType());
    	TYPES.put(DataType.ID_XML, new XmlType());

    	// The number-list IDs are not keyed here because NumberListType needs its element class,
    	// which the fallback branches pass in.
    	TYPES.put(DataType.ID_BOOL_LIST, new BoolListType());
    	TYPES.put(DataType.ID_VARID_LIST, new VaridListType());
    	TYPES.put(DataType.ID_STRING_LIST, new StringListType());
    	TYPES.put(DataType.ID_NLS_STRING_LIST, new NlsStringListType());
    	TYPES.put(DataType.ID_UTC_MSEC_LIST, new UtcMsecListType());
    	
    	XMLTYPES = new HashMap<String, DataType>();
    	
    	XMLTYPES.put(XML_ID_I32, new Int32Type());
    	XMLTYPES.put(XML_ID_U32, new UInt32Type());
    	XMLTYPES.put(XML_ID_I64, new Int64Type());
    	XMLTYPES.put(XML_ID_U64, new Int64Type());
    	XMLTYPES.put(XML_ID_FLOAT, new FloatType());
    	XMLTYPES.put(XML_ID_DOUBLE, new DoubleType());
    	XMLTYPES.put(XML_ID_UTC, new UtcType());
    	XMLTYPES.put(XML_ID_UTC_MSEC, new UtcMsecType());
    	XMLTYPES.put(XML_ID_STRING, new StringType());
    	XMLTYPES.put(XML_ID_PASSWORD, new PasswordType());
    	XMLTYPES.put(XML_ID_OCTET, new OctetType());
    	XMLTYPES.put(XML_ID_NLS_STRING, new NlsStringType());
    	XMLTYPES.put(XML_ID_VARID, new VaridType());
    	
    	XMLTYPES.put(XML_ID_STRUCT, new StructType());
    	XMLTYPES.put(XML_ID_STRUCT_LIST, new StructListType());
    	
    	XMLTYPES.put(XML_ID_XML, new XmlType());
    	XMLTYPES.put(XML_ID_BOOL_LIST, new BoolListType());
    	XMLTYPES.put(XML_ID_VARID_LIST, new VaridListType());
    	XMLTYPES.put(XML_ID_STRING_LIST, new StringListType());
    	XMLTYPES.put(XML_ID_NLS_STRING_LIST, new NlsStringListType());
    	XMLTYPES.put(XML_ID_UTC_MSEC_LIST, new UtcMsecListType());

    }

    private DataTypeFactory()
    {
        // disallow instantiation.
    }

    /**
     * True only for the exact string "bool"; a null id gives false because equals is called on the
     * constant.
     */
    public static boolean isBoolTypeId(String id)
    {
    	return DataType.ID_BOOL.equals(id);
    }

    /**
     * Creates a data type instance for the given type ID.
     *
     * @param id the type ID, e.g. "i32".
     *
     * @return a new data type instance of the requested type
     * 
     * @throws IllegalArgumentException if the requested type is not known to
     *         this DataType factory.
     */
    public static DataType createFromTypeId(String id)
    {
    	// HashMap.get(null) returns null, so a null id goes down the fallback path, matches
    	// nothing and ends in IllegalArgumentException with the message "Unknown datatype: null".
    	DataType data = TYPES.get(id);
    	
    	// "bool" has no entry in TYPES, so every bool request lands here and gets a new BoolType
    	// holding false.
    	if(data == null)
    	{
   			// for now, we handle the bare-bones list types
    		if(DataType.ID_BOOL.equals(id))
    		{
    			data = new BoolType();
    		}
    		else if(DataType.ID_U32_LIST.equals(id))
    		{
    			data = new NumberListType(UInt32Type.class);
    		}
    		else if(DataType.ID_DOUBLE_LIST.equals(id))
    		{
    			data = new NumberListType(DoubleType.class);
    		}
    		else if(DataType.ID_I32_LIST.equals(id))
    		{
    			data = new NumberListType(Int32Type.class);
    		}
    		else
    		{
        		// Any other unmapped ID, for example "u64-list", stops here with an exception.
        		throw new IllegalArgumentException("Unknown datatype: " + id);    			
    		}
    	}
    	else
    	{
    		// clone the type, else we end up copying this type
    		data = (DataType) data.clone();
    	}
    	
        return data;
    }

    /**
     * Same lookup by tag name, but an unknown tag such as "foo-val" returns null, so callers must
     * check the result.
     */
    public static DataType createFromXmlId(String id)
    {
      DataType data = XMLTYPES.get(id);
      
      if(data == null)
      {
    		// for now, we handle the bare-bones list types
    		if(XML_ID_BOOL.equals(id))
    		{
    			data = new BoolType();
    		}
    		else if(XML_ID_U32_LIST.equals(id))
    		{
    			data = new NumberListType(UInt32Type.class);
    		}
    		else if(XML_ID_DOUBLE_LIST.equals(id))
    		{
    			data = new NumberListType(DoubleType.class);
    		}
    		else if(XML_ID_I32_LIST.equals(id))
    		{
    			data = new NumberListType(Int32Type.class);
    		}
    		else
    		{
        		return null;
    		}
      }
      else
      {
    		// clone the type, else we end up copying this type
    		data = (DataType) data.clone();
      }
    	
      return data;
    }
    
    public static DataType createFromXmlId(String id, Attributes attrs)
    {
      DataType data = XMLTYPES.get(id);
      
      if(data == null)
      {
		// for now, we handle the bare-bones list types
		if(XML_ID_BOOL.equals(id))
		{
			// Returns at once: the value is true only when val is exactly "true", and false when
			// it is missing or any other text such as "1". This path skips the isnull step below,
			// so a bool read here is never marked null.
			return new BoolType("true".equals(attrs.getValue("val")));
		}
		else if(XML_ID_U32_LIST.equals(id))
		{
  			data = new NumberListType(UInt32Type.class);
		}
		else if(XML_ID_DOUBLE_LIST.equals(id))
		{
  			data = new NumberListType(DoubleType.class);
		}
		else if(XML_ID_I32_LIST.equals(id))
		{
  			data = new NumberListType(Int32Type.class);
		}
		else
		{
    		// Unlike the plain createFromXmlId overload, an unknown tag here throws rather than
    		// returning null.
    		throw new IllegalArgumentException("Unknown datatype: " + id);    			
		}
      }
      else
      {
    	// clone the type, else we end up copying this type
  		data = (DataType) data.clone();

		// Only a cloned prototype reaches this check, and the raw attribute is copied as given,
		// which is null when SAX finds no such attribute.
		if(data instanceof NlsStringType)
		{
			((NlsStringType)data).setRaw(attrs.getValue("raw"));
		}
      }

      // Only the exact text "yes" sets the flag. "true" or a missing attribute passes false, which
      // clears any flag carried over from the clone.
      if(data instanceof AbstractDataType)
      {
    	  AbstractDataType adt = ((AbstractDataType)data);
    	  adt.setNull("yes".equals(attrs.getValue("isnull")));
      }
    	
      return data;
    }
    
    /**
     * Mirrors the SAX overload for a StAX reader, reading each attribute with a null namespace. An
     * unknown tag leaves data null; null fails the instanceof test below, so the method returns
     * null instead of throwing.
     */
    public static DataType createFromXmlId(String id, XMLStreamReader reader)
    {
      DataType data = XMLTYPES.get(id);
      
      if(data == null)
      {
		// for now, we handle the bare-bones list types; unknown ids yield null
		if(XML_ID_BOOL.equals(id))
		{
			// As in the SAX version, an early return: only "true" gives true, and the null flag is
			// never set for a bool here.
			return new BoolType("true".equals(reader.getAttributeValue(null, "val")));
		}
		else if(XML_ID_U32_LIST.equals(id))
		{
  			data = new NumberListType(UInt32Type.class);
		}
		else if(XML_ID_DOUBLE_LIST.equals(id))
		{
  			data = new NumberListType(DoubleType.class);
		}
		else if(XML_ID_I32_LIST.equals(id))
		{
  			data = new NumberListType(Int32Type.class);
		}
      }
      else
      {
    	// clone the type, else we end up copying this type
  		data = (DataType) data.clone();

		if(data instanceof NlsStringType)
		{
			((NlsStringType)data).setRaw(reader.getAttributeValue(null, "raw"));
		}
      }

      if(data instanceof AbstractDataType)
      {
    	  AbstractDataType adt = ((AbstractDataType)data);
    	  adt.setNull("yes".equals(reader.getAttributeValue(null, "isnull")));
      }
    	
      // Either a clone, a freshly built list, or null when the tag matched nothing.
      return data;
    }
}
