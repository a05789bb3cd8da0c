/*
 * Builds a VariableWrite from a SAX parse of a variable-write document, the format
 * VariableWrite.toXml produces. startElement tracks context in shared fields: the enclosing
 * variable section kind, whether a meta-add or meta-update is open, the current metadata slot, the
 * innermost list, and a stack of structs and pending field names. Each value element is created by
 * DataTypeFactory and routed by addDataType to a list, a struct field, a metadata slot or the
 * current variable. Text is buffered between tags and handed to the latest value in endElement,
 * and a variable's top-level value is set on it only when its element closes.
 */
package com.calvator.parser;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.DataTypeFactory;
import com.calvator.parser.datatype.ListType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.variable.Variable;
import com.calvator.parser.variable.VariableFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VariableWriteContentHandler
	extends DefaultHandler
{

	private static final String NODE_VARIABLE = "variable";
	private static final String NODE_VARIABLE_ADD = "variable-add";
	private static final String NODE_VARIABLE_UPDATE = "variable-update";
	private static final String NODE_VARIABLE_DELETE = "variable-delete";
	private static final String NODE_VARIABLE_WRITE = "variable-write";
	private static final String NODE_METADATA = "metadata";
	private static final String NODE_METADATA_ADD = "meta-add";
	private static final String NODE_METADATA_DELETE = "meta-delete";
	/**
	 * Elements whose text is ignored; every other element starts a fresh text buffer.
	 */
	private static final Set<String> NO_TEXT_NODES;
	private static final Set<String> DATA_TYPE_NODES;
	/**
	 * Value elements that contain child values; only the most recently opened one is tracked in
	 * _listType.
	 */
	private static final Set<String> LIST_TYPE_NODES;
	/**
	 * Section kind set by the enclosing variable-add, variable-update or variable-delete; since
	 * _varType starts at 0, a variable element outside any section is treated as an add.
	 */
	private static final int VAR_ADD = 0;
	private static final int VAR_UPDATE = 1;
	private static final int VAR_DELETE = 2;

	static {
		NO_TEXT_NODES = new HashSet<String>();
		NO_TEXT_NODES.add("struct-element");
		NO_TEXT_NODES.add("struct-val");
	    NO_TEXT_NODES.add("bool-val");
	    NO_TEXT_NODES.add("varid-list-val");
	    NO_TEXT_NODES.add("string-list-val");
	    NO_TEXT_NODES.add("nls-string-list-val");
	    NO_TEXT_NODES.add("utc-msec-list-val");
	    NO_TEXT_NODES.add("metadata");
	    NO_TEXT_NODES.add("meta-add");
	    NO_TEXT_NODES.add("meta-update");
	    NO_TEXT_NODES.add("meta-delete");
	    NO_TEXT_NODES.add("variable");
	    NO_TEXT_NODES.add("variable-add");
	    NO_TEXT_NODES.add("variable-update");
	    NO_TEXT_NODES.add("variable-delete");
	    NO_TEXT_NODES.add("variable-write");
	    NO_TEXT_NODES.add("u32-list-val");
	    NO_TEXT_NODES.add("double-list-val");

		DATA_TYPE_NODES = new HashSet<String>();
	    DATA_TYPE_NODES.add("i32-val");
	    DATA_TYPE_NODES.add("u32-val");
	    DATA_TYPE_NODES.add("i64-val");
	    DATA_TYPE_NODES.add("u64-val");
	    DATA_TYPE_NODES.add("float-val");
	    DATA_TYPE_NODES.add("double-val");
	    DATA_TYPE_NODES.add("bool-val");
	    DATA_TYPE_NODES.add("utc-val");
	    DATA_TYPE_NODES.add("utc-msec-val");
	    DATA_TYPE_NODES.add("utc-msec-list-val");
	    DATA_TYPE_NODES.add("string-val");
	    DATA_TYPE_NODES.add("password-val");
	    DATA_TYPE_NODES.add("octet-val");
	    DATA_TYPE_NODES.add("string-list-val");
	    DATA_TYPE_NODES.add("nls-string-val");
	    DATA_TYPE_NODES.add("nls-string-list-val");
	    DATA_TYPE_NODES.add("varid-val");
	    DATA_TYPE_NODES.add("varid-list-val");
	    DATA_TYPE_NODES.add("struct-val");
	    DATA_TYPE_NODES.add("double-list-val");
	    DATA_TYPE_NODES.add("i32-list-val");
	    DATA_TYPE_NODES.add("u32-list-val");

		LIST_TYPE_NODES = new HashSet<String>();
		LIST_TYPE_NODES.add("nls-string-list-val");
		LIST_TYPE_NODES.add("string-list-val");
		LIST_TYPE_NODES.add("utc-msec-list-val");
		LIST_TYPE_NODES.add("varid-list-val");
		LIST_TYPE_NODES.add("double-list-val");
		LIST_TYPE_NODES.add("i32-list-val");
		LIST_TYPE_NODES.add("u32-list-val");
	}

	private VariableWrite _set;
	private Variable<DataType> _var;
	private DataType _varDataType;
	private String _metadataId;
	/**
	 * Stack mixing StructType objects and String field ids: a struct-element pushes its fieldid,
	 * and the next value pops it and is put into the struct just below.
	 */
	private final ArrayList<Object> _structs = new ArrayList<Object>();
	private ListType<DataType> _listType;
	private DataType _dataType;
	private StringBuffer _buffer;
	private int _varType;
	private boolean _metaAdd;
	private boolean _metaUpdate;
	private String _varid;

	public VariableWrite getVariableWrite() {
		return _set;
	}

	@Override
	public void startElement(final String uri, final String localName, final String qName, final Attributes attrs)
	throws SAXException {
		/**
		 * Start collecting characters for every node that may carry a text
		 * value.
		 */
		if (NO_TEXT_NODES.contains(qName) == false) {
			_buffer = new StringBuffer();
		}

		if (DATA_TYPE_NODES.contains(qName)) {
			final DataType data = DataTypeFactory.createFromXmlId(qName, attrs);
			addDataType(data);
			// A struct is pushed only after it is attached to its parent, so its own fields go
			// into it rather than into the parent.
			if (data instanceof StructType) {
				_structs.add(data);
			} else if (data instanceof ListType) {
				_listType = (ListType<DataType>)data;
			}
			_dataType = data;
		}
		else if ("struct-element".equals(qName)) {
			// For struct-val containing struct-element fieldid a with i32-val 5, the stack goes
			// [struct] then [struct, a]; the i32 value pops a and is stored in struct under a.
			_structs.add(attrs.getValue("fieldid"));
		}
		else if ("metadata".equals(qName)) {
			_metadataId = attrs.getValue("slotid");
		}
		else if ("meta-add".equals(qName)) {
			_var = null;
		    _metaAdd = true;
			_metaUpdate = false;
			_varid = attrs.getValue("varid");
		}
		else if ("meta-update".equals(qName)) {
			_var = null;
			_metaAdd = false;
			_metaUpdate = true;
			_varid = attrs.getValue("varid");
		}
		else if ("meta-delete".equals(qName)) {
			_var = null;
			_metaAdd = false;
			_metaUpdate = false;
			final String varid = attrs.getValue("varid");
			final String slotid = attrs.getValue("slotid");
			final String type = attrs.getValue("type");
			// A meta-delete carries everything in attributes, so it is recorded at once without
			// waiting for children.
			_set.delete(varid, slotid, type);
		}
		else if ("variable-add".equals(qName)) {
			_varType = VAR_ADD;
			_metaAdd = false;
			_metaUpdate = false;
		}
		else if ("variable-update".equals(qName)) {
			_varType = VAR_UPDATE;
			_metaAdd = false;
			_metaUpdate = false;
		}
		else if ("variable-delete".equals(qName)) {
			_varType = VAR_DELETE;
			_metaAdd = false;
			_metaUpdate = false;
			// With a varid attribute the id is recorded directly; without one, nested variable
			// elements are deleted as objects.
			if (attrs.getValue("varid") != null) {
				_set.deleteById(attrs.getValue("varid"));
			}
		}
		else if (NODE_VARIABLE.equals(qName)) {
			// The variable is recorded before its children are parsed, so its value and metadata
			// later fill the same object that the VariableWrite already holds.
			_var = VariableFactory.parse(attrs);
			if (_varType == VAR_ADD) {
				_set.add(_var);
			} else if (_varType == VAR_UPDATE) {
				_set.update(_var);
			} else if (_varType == VAR_DELETE) {
				_set.delete(_var);
			}
		} else if (_set == null) {
			_set = new VariableWrite();
		}
	}

	@Override
	public void characters(final char[] ch, final int start, final int length) throws SAXException {
		if (_buffer != null) {
			_buffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(final String uri, final String localName, final String qName) throws SAXException {
		if ("struct-val".equals(qName)) {
			// Pops the struct pushed in startElement; field-id strings are popped earlier by
			// addDataType.
			_structs.remove(_structs.size() - 1);
		} else if (LIST_TYPE_NODES.contains(qName)) {
			// Once a list closes, later values no longer go into any list.
			_listType = null;
		} else if (NODE_VARIABLE.equals(qName)) {
			// The top-level value is applied only now, after its nested fields or list items are
			// complete.
			if (_varDataType != null) {
				_var.setValue(_varDataType);
				_varDataType = null;
			}
			_var.finishParse();
		} else {
			// Empty text leaves the value as the factory created it; non-empty text is passed to
			// setStringValue of the most recent value.
			if (_buffer != null) {
				if (_buffer.length() > 0) {
					_dataType.setStringValue(_buffer.toString());
				}
				_buffer = null;
			}
			_dataType = null;
		}
	}

	/**
	 * Attaches the data type to the current list, struct field, metadata slot
	 * or variable value.
	 */
	private void addDataType(final DataType data) {
		if (_listType != null) {
			_listType.add(data);
		} else {
			final int size = _structs.size();
			// Order of precedence: an open list first, then a pending struct field, then a
			// metadata slot, otherwise the value becomes the variable's own value.
			Object obj = (size == 0) ? null : _structs.get(size - 1);
			if (obj instanceof String) {
				final String field = (String)_structs.remove(size - 1);
				// The field id sat directly above its struct, so after the pop the struct is the
				// last stack element at index size - 2.
				final StructType struct = (StructType)_structs.get(size - 2);
				struct.put(field, data);
			} else if (_metadataId != null) {
				if (_metaAdd) {
					_set.add(_varid, _metadataId, data);
				} else if (_metaUpdate) {
					_set.update(_varid, _metadataId, data);
				} else {
					// Metadata inside a variable element goes straight onto that variable;
					// meta-add, meta-update and meta-delete reset _var to null, so there it is
					// dropped.
					if (_var != null) {
						_var.put(_metadataId, data);
					}
				}
				// Cleared so only the first value under a metadata element becomes the slot's
				// data; any further value falls through to _varDataType.
				_metadataId = null;
			} else {
				_varDataType = data;
			}
		}
		_dataType = data;
	}

}
