package com.calvator.parser;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.DataTypeFactory;
import com.calvator.parser.datatype.ListType;
import com.calvator.parser.datatype.NumberType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.XmlType;
import com.calvator.parser.variable.Variable;
import com.calvator.parser.variable.VariableFactory;
import com.obmenix.isxc.util.XmlUtils;

import java.io.InputStream;
import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;

/**
 * StAX parser that reads a variable-set XML document into a VariableSet. It
 * is not recursive: each XML node is handled in a loop, and hash sets are
 * used for the checks on node names.
 */
public class VariableSetStaxParser {
	protected final Logger log = Logger.getLogger(getClass());

	private static final XMLInputFactory FACTORY = XMLInputFactory.newInstance();
	private static final String NODE_VARIABLE = "variable";
	private static final String NODE_VARIABLE_SET = "variable-set";
	private static final String NODE_METADATA = "metadata";
	private static final String NODE_QUERY_ERROR = "query-error";
	private static final Set<String> NO_TEXT_NODES;

	static {
		/** Disable DTD support so no DTD is read or resolved. */
		FACTORY.setProperty(XMLInputFactory.SUPPORT_DTD, false);

		/** No processing to take place so no need for namespace support. */
		FACTORY.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, false);

		NO_TEXT_NODES = new HashSet<String>();
		NO_TEXT_NODES.add("struct-element");
		NO_TEXT_NODES.add("struct-val");
		NO_TEXT_NODES.add("struct-list-val");
	    NO_TEXT_NODES.add("bool-val");
	    NO_TEXT_NODES.add("bool-list-val");
	    NO_TEXT_NODES.add("varid-list-val");
	    NO_TEXT_NODES.add("string-list-val");
	    NO_TEXT_NODES.add("nls-string-list-val");
	    NO_TEXT_NODES.add("utc-msec-list-val");
	    NO_TEXT_NODES.add("i32-list-val");
	    NO_TEXT_NODES.add("u32-list-val");
	    NO_TEXT_NODES.add("double-list-val");
	}

	/** Reused buffer for collecting the text of a node. */
	private final StringBuilder _buffer = new StringBuilder();

	/**
	 * This should be set to true of false depending on whether you want the
	 * Locale for your JVM.
	 */
	private boolean _isDefaultLocale = true;

	public VariableSetStaxParser() {
	}

	/**
	 * Use this constructor if you want the Locale associated with your JVM to
	 * be disregarded.
	 */
	public VariableSetStaxParser(final boolean isDefaultLocale) {
		// This flag is applied to NumberType for each text value and then reset.
		_isDefaultLocale = isDefaultLocale;
	}

	public VariableSet parse(final Reader input) throws XMLStreamException {
		return parse(FACTORY.createXMLStreamReader(input));
	}

	public VariableSet parse(final InputStream input) throws XMLStreamException {
		return parse(FACTORY.createXMLStreamReader(input));
	}

	private VariableSet parse(final XMLStreamReader reader) throws XMLStreamException {
		VariableSet set = null;

		try {
			int event;
			while (reader.hasNext()) {
				event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					final String node = reader.getLocalName();
					if (NODE_VARIABLE.equals(node)) {
						final Variable<?> variable = parseVariable(reader);
						// finishParse runs even for a variable that is dropped below.
						variable.finishParse();

                        // A variable seen before variable-set is parsed and logged, but it is not
                        // kept.
                        if (set == null) {
                            log.error("XML node: " + node + " has appeared out of order, should get " + NODE_VARIABLE_SET + " first.");
                        }

						if (set != null) {
							set.add(variable);
						}
					} else if (NODE_QUERY_ERROR.equals(node)) {
                        if (set == null) {
                            log.error("XML node: " + node + " has appeared out of order, should get " + NODE_VARIABLE_SET + " first.");
                            continue;
                        }

				        set.setQueryErrorResponse(reader.getAttributeValue(null, "error-code"));
                    } else if (NODE_VARIABLE_SET.equals(node)) {
						// A later variable-set replaces the earlier set, and the variables already
						// added to it are lost.
						set = new VariableSet(reader.getAttributeValue(null, "timestamp"),
								reader.getAttributeValue(null, "privset"),
								reader.getAttributeValue(null, "now"));
					}
				}
			}
		} finally {
			// The stream reader is closed even on error. The Reader or InputStream passed in stays
			// open and belongs to the caller.
			reader.close();
		}
		// This is null when no variable-set element was found.
		return set;
	}

	private Variable<DataType> parseVariable(final XMLStreamReader reader) throws XMLStreamException {
		final Variable<DataType> var = VariableFactory.parse(reader);
		int event;

		/**
		 * The metadata node is handled here directly, including its inner
		 * value.
		 */
		while (reader.hasNext()) {
			event = reader.next();
			if (event == XMLStreamConstants.START_ELEMENT) {
				final String node = reader.getLocalName();
				if (NODE_METADATA.equals(node)) {
					final String slot = reader.getAttributeValue(null, "slotid");
					// This skips text and whitespace up to the first child element, which holds
					// the slot's value.
					while (reader.next() != XMLStreamConstants.START_ELEMENT) {
					}
					final DataType value = parseDataType(reader);
					if (value != null) {
						var.put(slot, value);
					}
					/**
					 * Ensure we have now reach the correct end element.
					 */
					while (reader.next() != XMLStreamConstants.END_ELEMENT) {
					}
				} else {
					// Any other child is the variable's own value. If several appear, the last one
					// wins.
					var.setValue(parseDataType(reader));
				}
			} else if (event == XMLStreamConstants.END_ELEMENT) {
				// Child elements are consumed up to their own end tags, so an end tag seen here
				// belongs to the variable.
				break;
			}
		}

		return var;
	}

	/**
	 * Parses the data type element the reader is positioned on. Returns null
	 * if the type is unknown or its value is invalid.
	 */
	private DataType parseDataType(final XMLStreamReader reader) throws XMLStreamException {
		final String node = reader.getLocalName();
		DataType data = DataTypeFactory.createFromXmlId(node, reader);

		/**
		 * Nodes in NO_TEXT_NODES carry no text value.
		 */
		final boolean isTextNode = !NO_TEXT_NODES.contains(node);

		if (data instanceof StructType) {
			parseStruct(reader, (StructType)data);
		} else if (data instanceof ListType) {
			parseList(reader, (ListType<DataType>)data);
		} else {
			int event;
			// The buffer is cleared for each leaf value. Struct and list values recurse without
			// using it, so nested calls never overwrite text still being collected. Because the
			// buffer is instance state, one parser instance handles one parse at a time.
			_buffer.setLength(0);
			if (data instanceof XmlType) {
				while (reader.hasNext()) {
					event = reader.next();
					if (event == XMLStreamConstants.START_ELEMENT) {
						_buffer.append('<');
						_buffer.append(reader.getLocalName());
						final int count = reader.getAttributeCount();
						for (int i = 0; i < count; i++) {
							final String name = reader.getAttributeLocalName(i);
							final String value = reader.getAttributeValue(i);
							_buffer.append(' ');
							_buffer.append(name);
							_buffer.append("=\"");
							_buffer.append(XmlUtils.encodeToXml(value));
							_buffer.append('"');
						}
						_buffer.append('>');
					} else if (event == XMLStreamConstants.CHARACTERS
							|| event == XMLStreamConstants.CDATA) {
						final int length = reader.getTextLength();
						if (length > 0) {
							_buffer.append(XmlUtils.encodeToXml(new String(reader.getTextCharacters(), reader.getTextStart(), length)));
						}
					} else if (event == XMLStreamConstants.END_ELEMENT) {
						final String name = reader.getLocalName();
						// Only the closing xml-val tag ends the value. Any other nested element is
						// written back into the buffer as text, with its attributes and text
						// XML-encoded.
						if ("xml-val".equals(name)) {
							data.setStringValue(_buffer.toString());
							break;
						} else {
							_buffer.append("</");
							_buffer.append(name);
							_buffer.append('>');
						}
					}
				}
			} else {
				while (reader.hasNext()) {
					event = reader.next();
					if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) {
						// Text inside NO_TEXT_NODES elements is ignored, so whitespace between
						// their child elements never reaches setStringValue.
						if (isTextNode) {
							final int length = reader.getTextLength();
							if (length > 0) {
								_buffer.append(reader.getTextCharacters(), reader.getTextStart(), length);
							}
						}
					} else if (event == XMLStreamConstants.END_ELEMENT) {
						break;
					}
				}
				/**
				 * An invalid value makes the result null.
				 */
				if (data != null && isTextNode && _buffer.length() > 0) {
					// NumberType keeps its locale flag in shared state, so the previous setting is
					// saved here and restored in the finally block, even when setStringValue
					// throws.
					final boolean prevSetting = NumberType.isDefaultLocale();
					try {
						NumberType.setToDefaultLocale(_isDefaultLocale);
						data.setStringValue(_buffer.toString());
					} catch (final IllegalArgumentException e) {
						data = null;
					} finally {
						NumberType.setToDefaultLocale(prevSetting);
					}
				}
			}
		}

		return data;
	}

	private void parseStruct(final XMLStreamReader reader, final StructType struct) throws XMLStreamException {
		int event;

		while (reader.hasNext()) {
			event = reader.next();
			if (event == XMLStreamConstants.START_ELEMENT) {
				final String field = reader.getAttributeValue(null, "fieldid");

				/**
				 * Advance to the value element inside the struct element.
				 */
				while (reader.next() != XMLStreamConstants.START_ELEMENT) {
				}

				/**
				 * We should now finally be in specific data type.
				 */
				final DataType value = parseDataType(reader);
				if (value != null) {
					struct.put(field, value);
				}
			} else if (event == XMLStreamConstants.END_ELEMENT) {
				// Inner end tags, including struct-element, are passed over. Only the struct-val
				// end tag closes the struct.
				if ("struct-val".equals(reader.getLocalName())) {
					break;
				}
			}
		}
	}

	/**
	 * Parses the list items, skipping a numeric value that equals the one
	 * added before it.
	 *
	 * @param reader XMLStreamReader used to parse the array items.
	 * @param list The ListType object to add the parsed data types to.
	 * @throws XMLStreamException
	 */
	private void parseList(final XMLStreamReader reader, final ListType<DataType> list) throws XMLStreamException {
		int event;
		NumberType previousData = null;
        while (reader.hasNext()) {
			event = reader.next();
			if (event == XMLStreamConstants.START_ELEMENT) {
			    final DataType data = parseDataType(reader);
			    if (data != null) {
                    if (data instanceof NumberType) {
                        final NumberType currentData = (NumberType)data;
                        if (previousData != null) {
                            // Only a number equal to the last added number is skipped, so 1,1,2,1
                            // gives 1,2,1. Non-numeric items are always added and do not reset
                            // previousData.
                            if (!previousData.equals(currentData)) {
                                list.add(data);
                                previousData = currentData;
                            }
                        } else {
                            list.add(data);
                            previousData = (NumberType)data;
                        }
                    } else {
                        list.add(data);
                    }
                }
			} else if (event == XMLStreamConstants.END_ELEMENT) {
				break;
			}
		}
	}
}
